/*
 * Handles the two-item image source dialog for the sign-up fragment. Choice 0 opens the gallery
 * picker with request code 0, and choice 1 hands off to the fragment's openCamera.
 */
package com.hf.yuguo.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PickImageDialogListener implements DialogInterface.OnClickListener {
    final KtvSignFragment fragment;

    PickImageDialogListener(KtvSignFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The picked image returns to the fragment's onActivityResult under request code
                // 0.
                fragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                return;
            case 1:
                fragment.openCamera();
                return;
            // Any other index is ignored.
            default:
                return;
        }
    }
}
