/*
 * Turns a survey state code into a display label read from string resources.
 */
package com.galmetra.android.defaults.qsm.util;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qsm.constants.QsmState;

public class QsmUtil {

    /**
     * Matching ignores case, so "accomplish" counts as ACCOMPLISH. ABOLISH maps to the expire
     * label. Any other value, null included because equalsIgnoreCase(null) is false, gets the
     * not-accomplished label.
     */
    public static String getStateName(String state) {
        if (QsmState.ACCOMPLISH.equalsIgnoreCase(state)) {
            return ResourcesUtils.getString(R.string.survey_state_accomplish);
        } else if (QsmState.ABOLISH.equalsIgnoreCase(state)) {
            return ResourcesUtils.getString(R.string.survey_state_expire);
        } else {
            return ResourcesUtils.getString(R.string.survey_state_not_accomplish);
        }
    }
}
