/*
 * Builds chooser intents for sending local image files as image/jpeg, converting each path to a
 * file URI. shareImagesExludingApp asks the package manager which activities accept a multi-image
 * send and builds an explicit labeled intent for each one outside the excluded package. It then
 * wraps them all in one chooser. shareImages hands a single implicit intent to the chooser with no
 * filtering.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.sec.print.mobilephotoprint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private ShareUtils() {
    }

    /**
     * A null list leaves EXTRA_STREAM unset, which is enough for the resolution query, where only
     * the action and type matter.
     */
    private static Intent createShareImagesIntent(ArrayList<Uri> images) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/jpeg");
        if (images != null) {
            intent.putExtra(Intent.EXTRA_STREAM, images);
        }
        return intent;
    }

    public static Intent shareImagesExludingApp(Context context, String excludePackage, List<String> files) {
        MPPLog.v("Sharing files excluding self package: " + excludePackage);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String file : files) {
            uris.add(Uri.fromFile(new File(file)));
        }
        List<Intent> intents = new ArrayList<Intent>();
        List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(
                createShareImagesIntent(null), PackageManager.MATCH_DEFAULT_ONLY);
        if (!resolved.isEmpty()) {
            for (ResolveInfo info : resolved) {
                // The package match ignores case. Each kept target gets its own intent naming the
                // exact activity class.
                if (!info.activityInfo.packageName.equalsIgnoreCase(excludePackage)) {
                    Intent intent = createShareImagesIntent(uris);
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    CharSequence label = info.loadLabel(context.getPackageManager());
                    LabeledIntent li = new LabeledIntent(intent, info.activityInfo.packageName, label, 0);
                    li.setPackage(info.activityInfo.packageName);
                    intents.add(li);
                    MPPLog.v("Share target added: " + info.toString());
                } else {
                    MPPLog.v("Share target excluded: " + info.toString());
                }
            }
            // Null too when excludePackage's activities were the only targets.
            if (intents.isEmpty()) {
                return null;
            }
            // The first intent becomes the chooser's main target. It is removed from the list so
            // it is not offered a second time among EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    context.getString(R.string.send_via));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
            return chooserIntent;
        }
        // Reached when no activity resolves the send at all.
        return null;
    }

    public static Intent shareImages(Context context, List<String> files) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String file : files) {
            uris.add(Uri.fromFile(new File(file)));
        }
        // Nothing is filtered here, so every app that handles the send can appear, this one
        // included.
        return Intent.createChooser(createShareImagesIntent(uris),
                context.getString(R.string.send_via));
    }

}
