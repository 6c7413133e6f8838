// Stand-in for the Fragmentation library's SupportActivity: an AppCompatActivity whose back press goes through
// onBackPressedSupport(), which subclasses override; by default it pops the fragment back stack or finishes.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
