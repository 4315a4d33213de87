/*
 * When it receives any broadcast, starts SplashAct in a new task. It then runs six setup methods
 * on a SplashAct object, passing each one the receiver's Context.
 */
package com.galbelix.vithupavliabhangvani;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EntityMonitor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Relaunch the splash screen and rerun its setup steps.
        Intent splashIntent = new Intent(context, SplashAct.class);
        // A BroadcastReceiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashIntent);

        // This object is created directly and is separate from the activity started above. The
        // setup calls get their Context as an argument.
        SplashAct splashAct = new SplashAct();
        splashAct.setupBaseScreen(context);
        splashAct.setupSongListScreen(context);
        splashAct.setupFavouritesScreen(context);
        splashAct.setupAboutScreen(context);
        splashAct.setupAppConstants(context);
        splashAct.setupUserRegistration(context);
    }

}
