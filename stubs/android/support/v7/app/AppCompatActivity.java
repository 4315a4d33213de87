// Stand-in for android.support.v7.app.AppCompatActivity (support library appcompat-v7): the
// activity base of HomeAct, CampaignActivity and PlayerAct; they use only the inherited API.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
