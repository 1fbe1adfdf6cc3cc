/*
 * Forwards a notification tap to the article screen. Whether the intent comes at first launch or
 * is redelivered to a running instance, its extras are copied into a new explicit intent for
 * ArticleViewActivity. That activity is started and this one finishes at once. Both steps go
 * through static helpers that log the call and check for null before calling the platform method.
 */
package co.dorrilia.tmz.view.articles;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class NotificationViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        startArticleViewActivity(intent);
        // Finishing straight after the start keeps this pass-through screen from staying in the
        // back stack behind the article.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startArticleViewActivity(intent);
        finish();
    }

    private void startArticleViewActivity(Intent intent) {
        Intent articleViewIntent = new Intent(this, ArticleViewActivity.class);
        safedk_Intent_putExtras_0f8aaff0467087bf7ff6aa58283e560e(articleViewIntent, intent);
        safedk_NotificationViewActivity_startActivity_c9b77d6c49cd3e9debaa3032a22a04c3(this, articleViewIntent);
    }
    public static Intent safedk_Intent_putExtras_0f8aaff0467087bf7ff6aa58283e560e(Intent who, Intent b){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/content/Intent;)Landroid/content/Intent;");
        // When the target intent is null, an empty Intent from DexBridge is returned instead of
        // throwing. The caller ignores the result either way.
        if(who == null){
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        else{
            return who.putExtras(b);
        }
    }


    public static void safedk_NotificationViewActivity_startActivity_c9b77d6c49cd3e9debaa3032a22a04c3(NotificationViewActivity who, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/dorrilia/tmz/view/articles/NotificationViewActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped quietly, so nothing is started.
        if(intent == null){
            return;
        }
        who.startActivity(intent);
    }
}
