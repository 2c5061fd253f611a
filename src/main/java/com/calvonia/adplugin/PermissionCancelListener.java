/*
 * A dialog button listener that dismisses the dialog and does nothing else.
 */
package com.calvonia.adplugin;

import android.content.DialogInterface;

// The storage-permission explanation's cancel button: closes the dialog.
final class PermissionCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
