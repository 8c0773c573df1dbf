/*
 * Shows the preference screen built from R.xml.style and attaches a click listener to the "pro"
 * checkbox. When a click finds the box checked and write-external-storage permission not granted,
 * the listener asks the user for it through the support library.
 */
package lordavan.mobi.x;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PrefActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        // Preferences are inflated from an XML resource.
        addPreferencesFromResource(R.xml.style);
        CheckBoxPreference pro = (CheckBoxPreference) findPreference("pro");
        pro.setOnPreferenceClickListener(new ProPreferenceClickListener(pro));
    }
    
    class ProPreferenceClickListener implements Preference.OnPreferenceClickListener {
        
        private final CheckBoxPreference pro;
        
        ProPreferenceClickListener(CheckBoxPreference pro){
            this.pro = pro;
        }
                
        /**
         * The request is made only while the box reads as checked; clicks that leave it unchecked,
         * or happen once permission is granted, do nothing.
         */
        public boolean onPreferenceClick(Preference pref){
            if (pro.isChecked() && ContextCompat.checkSelfPermission(PrefActivity.this.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                
                // Request code 1 identifies this request in the activity's permission-result
                // callback.
                ActivityCompat.requestPermissions(PrefActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            }
            // Returning true reports the click as handled.
            return true;
        }
    } 

}
