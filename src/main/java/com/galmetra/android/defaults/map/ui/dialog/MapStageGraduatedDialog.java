/*
 * Shows a congratulation dialog that cannot be cancelled. Its close icon and its OK button both
 * only dismiss it, and nothing is reported back to the caller.
 */
package com.galmetra.android.defaults.map.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;

/**
 * @Description: 地图完成最后阶段提示弹窗
 */
public class MapStageGraduatedDialog extends Dialog {

    public MapStageGraduatedDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_congratulate_graduation_dialog);
        // Back key presses and taps outside the dialog are ignored, so the two buttons wired in
        // setComponents are the only way to close it.
        setCancelable(false);
        setComponents();
    }

    /**
     * Must run after setContentView, because both lookups search the inflated layout. If an id
     * were missing from the layout, findViewById would return null and the setOnClickListener call
     * would throw.
     */
    private void setComponents() {
        ImageView closeBtn = (ImageView) findViewById(R.id.map_stage_congratulate_gradution_dialog_cancel_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStageGraduatedDialog.this.dismiss();
            }
        });

        Button okBtn = (Button) findViewById(R.id.map_stage_congratulate_gradution_dialog_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStageGraduatedDialog.this.dismiss();
            }
        });
    }


}
