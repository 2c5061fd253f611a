/*
 * A Firestore success listener that splits the document's fields by type into two maps, installs
 * both on AdPlugIn, and then triggers the package report.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The cross-promotion config document: its package lists go to cplLists, its other fields to cplValues;
// then the installed packages are reported.
final class RemoteConfigSnapshotListener implements OnSuccessListener<DocumentSnapshot> {

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        Map<String, Object> data = doc.getData();
        // getData is null when the document does not exist, and then the old maps stay and no
        // report is sent.
        if (data == null) {
            return;
        }
        Map<String, Object> lists = new HashMap<String, Object>();
        Map<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            // The field's value alone decides the map: a list such as ["a","b"] goes to lists,
            // while a boolean, number or string goes to values.
            if (field.getValue() instanceof List) {
                lists.put(field.getKey(), field.getValue());
            } else {
                values.put(field.getKey(), field.getValue());
            }
        }
        // Both maps are replaced whole rather than merged, so fields missing from the new document
        // disappear.
        AdPlugIn.cplLists = lists;
        AdPlugIn.cplValues = values;
        // The report runs only after both maps are installed, so it sees the new data.
        AdPlugIn.reportInstalledPackages();
    }
}
