/*
 * Shows a full-screen dialog that the user cannot cancel, holding one centered text view with the
 * loading percent; the constructor writes "0%" before any update arrives.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Full-screen splash shown over the game while it loads, with the loading percent that the game
 * reports through JSBridge.loading.
 */
public class SplashDialog extends Dialog {

    private final TextView mProgressView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        mProgressView = new TextView(context);
        mProgressView.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        mProgressView.setTextColor(Color.WHITE);
        mProgressView.setTextSize(24);
        mProgressView.setGravity(Gravity.CENTER);
        setProgress(0);
        setContentView(mProgressView);
    }

    public void showSplash() {
        Log.d(Params.TAG, "showSplash");
        show();
    }

    public void setProgress(int percent) {
        // Writes the number as given plus a percent sign, with no clamping: 40 shows as "40%".
        mProgressView.setText(percent + "%");
    }
}
