package com.fenrovex.lib.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.ImgManager;

/**
 * The app's info dialogs, shown over the activity last bound by getInstance.
 */
public class CustomDialog {

    /**
     * This is one shared instance, replaced whenever a different activity asks for it.
     */
    private static CustomDialog instance;

    private final Activity activity;

    private CustomDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the dialogs to the activity; call before a show method.
     */
    public static CustomDialog getInstance(Activity activity) {
        // Activities are compared by identity, so a recreated activity gets a fresh binding.
        if (instance == null || instance.activity != activity) {
            instance = new CustomDialog(activity);
        }
        return instance;
    }

    /**
     * Shows a lens's image, title and description, with a button that closes the dialog.
     */
    public static void showLensInfoDialog(String imagePath, String title, String description) {
        // The dialog belongs to the activity last passed to getInstance.
        final Dialog dialog = new Dialog(instance.activity);
        // Window features must be requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lens_info);
        ((ImageView) dialog.findViewById(R.id.image)).setImageBitmap(ImgManager.getBitmapFromAsset(imagePath));
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.desc)).setText(description);
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
