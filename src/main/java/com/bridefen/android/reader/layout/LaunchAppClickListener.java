/*
 * Launches an installed app named by the owner's action data, where AppListParser yields a
 * JsonResult whose message is used as the package name. An explicit intent targets the component
 * of the package's launch intent, or its first declared activity when there is no launch intent.
 * Any failure, including a missing package, ends in the app-not-found toast instead of an
 * exception.
 */
package com.bridefen.android.reader.layout;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.model.JsonResult;
import com.bridefen.android.reader.parser.AppListParser;

/**
 * Launches external application
 */
class LaunchAppClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;


    LaunchAppClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        JsonResult result = new AppListParser(this.owner.actionData).parse();
        // A null parse result means there is nothing to launch, and the tap is ignored.
        if(result != null) {
            try {
                String packageName = result.getMessage();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // GET_ACTIVITIES is needed so that packageInfo.activities is filled; its first
                    // entry is both the presence check and the fallback class name.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, context.getString(StringKeys.appNotFoundMessage), Toast.LENGTH_SHORT).show();
                    return;
                }

                // If activities is null or empty, this line throws, and the outer catch turns that
                // into the same toast.
                ActivityInfo ai = packageInfo.activities[0];
                String className;
                if (ai != null) {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    // Example: if the launch intent resolves to a Main activity, Main is used even
                    // when activities[0] is a different activity.
                    className = (launchIntent != null && launchIntent.getComponent() != null)
                            ? launchIntent.getComponent().getClassName() : ai.name;
                } else {
                    // The exception carries the package name and is caught just below, so the
                    // caller only ever sees the toast.
                    throw new Exception(packageName + "不包含任何Activity");
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                context.startActivity(intent);

            } catch (Exception e) {
                Toast.makeText(context, context.getString(StringKeys.appNotFoundMessage), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
