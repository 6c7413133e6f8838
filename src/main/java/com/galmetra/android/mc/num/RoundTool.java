package com.galmetra.android.mc.num;

import java.math.BigDecimal;

/**
 * Both methods build the BigDecimal from the value's decimal string, so a decimal like 12.345
 * rounds against its written half, not against its binary approximation.
 */
public class RoundTool {

    /**
     * 四舍五入、向上取整、向下取整。
     *
     * @param value
     *            原始数
     * @param newScale
     *            精确到小数点后几位
     * @param roundingMode
     *            取值：
     *            <p>
     *            BigDecimal.ROUND_HALF_UP:四舍五入取值<br/>
     *            BigDecimal.ROUND_UP:向上取整<br/>
     *            BigDecimal.ROUND_DOWN:向下取整
     *            </p>
     */
    public static double roundDouble(double value, int newScale, int roundingMode) {
        // Result goes back to double, so e.g. 12.35 is again the nearest binary approximation, not
        // an exact two-place value.
        BigDecimal b = BigDecimal.valueOf(value);
        return b.setScale(newScale, roundingMode).doubleValue();
    }

    /**
     * 四舍五入、向上取整、向下取整。
     *
     * @param value
     *            原始数
     * @param newScale
     *            精确到小数点后几位
     * @param roundingMode
     *            取值：
     *            <p>
     *            BigDecimal.ROUND_HALF_UP:四舍五入取值<br/>
     *            BigDecimal.ROUND_UP:向上取整<br/>
     *            BigDecimal.ROUND_DOWN:向下取整
     *            </p>
     */
    public static float roundFloat(float value, int newScale, int roundingMode) {
        BigDecimal b = new BigDecimal(String.valueOf(value));
        return b.setScale(newScale, roundingMode).floatValue();
    }

    /**
     * Demo runs each rounding mode on positive and negative inputs at two places.
     */
    public static void main(String[] args) {
        // 第一个参数是原始数，第二个是精度，第三个是取值
        System.out.println(roundDouble(12.3401, 2, BigDecimal.ROUND_UP));
        System.out.println(roundDouble(-12.3401, 2, BigDecimal.ROUND_UP));
        System.out.println(roundDouble(12.349, 2, BigDecimal.ROUND_DOWN));
        System.out.println(roundDouble(-12.349, 2, BigDecimal.ROUND_DOWN));
        System.out.println(roundDouble(12.3401, 2, BigDecimal.ROUND_CEILING));
        System.out.println(roundDouble(-12.349, 2, BigDecimal.ROUND_CEILING));
        System.out.println(roundDouble(12.349, 2, BigDecimal.ROUND_FLOOR));
        System.out.println(roundDouble(-12.3401, 2, BigDecimal.ROUND_FLOOR));
        System.out.println(roundDouble(12.345, 2, BigDecimal.ROUND_HALF_UP));
        System.out.println(roundDouble(12.3449, 2, BigDecimal.ROUND_HALF_UP));
        System.out.println(roundDouble(-12.345, 2, BigDecimal.ROUND_HALF_UP));
        System.out.println(roundDouble(-12.3449, 2, BigDecimal.ROUND_HALF_UP));
        System.out.println(roundDouble(12.345, 2, BigDecimal.ROUND_HALF_DOWN));
        System.out.println(roundDouble(12.3449, 2, BigDecimal.ROUND_HALF_DOWN));
        System.out.println(roundDouble(-12.345, 2, BigDecimal.ROUND_HALF_DOWN));
        System.out.println(roundDouble(-12.3449, 2, BigDecimal.ROUND_HALF_DOWN));
        System.out.println(roundDouble(12.346, 2, BigDecimal.ROUND_HALF_EVEN));
        System.out.println(roundDouble(12.345, 2, BigDecimal.ROUND_HALF_EVEN));
    }
}
