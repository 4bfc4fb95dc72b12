/*
 * Shows the about screen with a version label and keeps the data source read from the launching
 * intent. It sends a third-party pingback when inherited jump data is present. On back, a page
 * that was reached from a third party first opens MainActivity's recommend index, passing a data
 * source tagged as the about page, and then closes as usual.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.util.DeviceUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.PingbackUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_introduce)TextView introduce;
    @BindView(R.id.version_code)TextView verson;
    private TimesDataSource pageInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before setVersionText, which writes to the bound verson field.
        setContentView(R.layout.activity_about);
        setVersionText();
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if(jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ABOUT_APP), jumpData);
        }

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if(jumpData != null){
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ABOUT_APP), jumpData);
        }
    }

    private void setVersionText(){
        // The label is the localised prefix followed directly by the version name, with no
        // separator added here.
        verson.setText(getString(R.string.version_number)+ DeviceUtils.getAppVersionName(this));
    }

    @Override
    public void onBackPressed() {
        if(PingbackUtils.isThirdParty(pageInfo)){
            // This guard keeps the chained setters below from running on null; the new source is
            // then tagged ABOUT_APP with the about page name.
            if(pageInfo == null){
                pageInfo = new TimesDataSource();
            }
            JumpUtils.jumpToIntent(new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND),this,new Intent(this, MainActivity.class),new PlayMessageBody().setTimesDataSource(pageInfo.setTimesSource(ScreenType.ABOUT_APP).setDataSourceName(getResources().getString(R.string.about_page))));
            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected String getPageName() {
        return "AboutActivity";
    }
}
