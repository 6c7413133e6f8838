package com.galmetra.android.defaults.eim.util;

import com.galmetra.android.defaults.eim.domain.EimGraph;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

public class EimPopupActUtil {
    // 互动签到优先展示的标志
    public static boolean hasValidSign = true;

    public static String finishedMaterialId;

    /**
     * 根据活动消息来判断是否弹出图标
     */

    public static boolean isNeedShowPopupGragh(String msgId, String introduction) {
        return StringUtils.isNotBlank(msgId) && "IN_PROGRESS".equals(introduction);
    }

    /**
     * 
     * 若列表中尚无对应的activityGraph图片则创建并加入
     *
     */
    public static void createPopupGraph(List<EimGraph> activityGraphs, String msgId, String interactName,
            String inteType, String introduction, String imgUrl, long endTim) {
        //获取彩蛋图片最新的状态属性
        EimGraph newActivityGraph = new EimGraph(msgId, interactName, inteType, imgUrl, introduction, endTim);

        if ("SIGN_IN".equals(inteType)) {
            hasValidSign = true;
        }
        boolean gragtIsExist = false;
        if (!ListUtil.isEmptyList(activityGraphs)) {
            for (int i = 0; i < activityGraphs.size(); i++) {
                EimGraph activityGraph = activityGraphs.get(i);
                if (newActivityGraph.getActMatId().equals(activityGraph.getActMatId())
                        || newActivityGraph.getActMatId().equals(activityGraph.getResourceId())) {
                    gragtIsExist = true;
                    break;
                }
            }
        }
        if (!gragtIsExist) {
            //增加蛋图片
            activityGraphs.add(newActivityGraph);
        }
    }
}
