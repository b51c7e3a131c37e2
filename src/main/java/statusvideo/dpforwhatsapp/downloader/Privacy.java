/*
 * Shows a privacy page bundled in the app's assets in a WebView, with an accept button that opens
 * Activity_MainList; the home menu item closes this screen.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class Privacy extends c {


    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // A missing "main" extra reads as false, so g().a(true) runs only when the caller sets it.
        boolean openedFromMain = getIntent().getBooleanExtra("main", false);
        if(openedFromMain)
            g().a(true);


        acceptButton = findViewById(R.id.accept);
        WebView privacyWeb = findViewById(R.id.privacyweb);

        privacyWeb.loadUrl("file:///android_asset/lordgo.html");

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here.
                startActivity(new Intent(Privacy.this, Activity_MainList.class));
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike the home handling in the other screens, this calls finish() rather than
                // onBackPressed().
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
