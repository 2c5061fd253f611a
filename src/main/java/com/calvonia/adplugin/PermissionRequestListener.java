/*
 * When the dialog button is clicked, asks the user for one permission, and the result returns to
 * AdPlugIn.activity with the request code REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE. The button
 * index is ignored.
 */
package com.calvonia.adplugin;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Send the permission request.
        ActivityCompat.requestPermissions(AdPlugIn.activity, new String[]{ ConfigStrings.decode("") }, AdPlugIn.REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE);
    }
}
