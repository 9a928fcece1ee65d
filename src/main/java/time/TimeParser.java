/*
 * A single stateless static method turns a colon-separated time string into a millisecond count,
 * or null.
 */
package time;

/**
 * 工具类：将 HH:mm:ss 或 HH:mm:ss.SSS 格式解析为毫秒的 Long。
 *
 * 规则：
 *  - 必须精确为 3 段，分隔符为 ':'
 *  - HH：十进制整数（≥0）
 *  - mm：十进制整数，范围 0-59
 *  - ss：十进制实数，范围 [0, 60)
 *
 * 返回值：解析成功则返回毫秒（四舍五入），失败返回 null。
 */
public abstract class TimeParser {

    public static Long parseToMillis(String time) {
        if (time == null) return null;
        String s = time.trim();
        // 只允许恰好两个冒号
        String[] parts = s.split(":", -1);
        if (parts.length != 3) return null;
        try {
            long hours = Long.parseLong(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            // parseDouble also accepts forms such as "NaN" or "1e1", which is why NaN and infinity
            // are checked below.
            double seconds = Double.parseDouble(parts[2]);

            if (hours < 0 || minutes < 0 || minutes > 59) return null;
            if (Double.isNaN(seconds) || Double.isInfinite(seconds)) return null;
            if (seconds < 0 || seconds >= 60) return null;

            // Example: "01:02:03.5" gives 3500 + 120000 + 3600000 = 3723500 ms.
            double total = (seconds * 1000.0) + ((minutes * 60000.0) + (hours * 3600000.0));
            if (total > Long.MAX_VALUE) return null; // 防溢出
            return (long) Math.round(total);
        } catch (NumberFormatException e) {
            return null; // 非数字/格式错误
        }
    }
}
