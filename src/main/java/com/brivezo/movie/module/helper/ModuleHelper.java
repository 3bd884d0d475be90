/*
 * Selects and orders cinemas near the user's location, using PlatformHelper's platform ranges to
 * decide which cinemas can be bought from. generateNearbyCinema sorts a copy of the input by
 * distance, then keeps buyable cinemas within a radius, up to a count. The distance comparator
 * caches each computed distance on the Cinema object itself, and sortCinemaByBuyable reads those
 * cached values for its tie-break. The remaining helpers format seat strings and test single
 * fields.
 */
package com.brivezo.movie.module.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brivezo.amap.AMapLocationManager;
import com.brivezo.amap.AMapLocationUtil;
import com.brivezo.amap.GeoPoint;
import com.brivezo.movie.module.Cinema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ModuleHelper {

    /**
     * Returns an empty list when there is no GPS fix or the input is null or empty. A negative max
     * or maxDistance means no limit, and a max of 0 returns an empty list. Sorting a copy keeps
     * the caller's order, but cached distances are still written onto the shared Cinema objects.
     */
    public static List<Cinema> generateNearbyCinema(Context context, List<Cinema> cinemaList, int max, int maxDistance){
        List<Cinema> nearbyList = new ArrayList<>();

        if (!AMapLocationManager.isGPSLocated() || cinemaList==null || cinemaList.size() == 0)
            return nearbyList;

        GeoPoint locationPt = AMapLocationManager.getLocationPoint(context);
        List<Cinema> list = new ArrayList<>(cinemaList);

        sortCinemaByDistance(locationPt, list);

        int count = 0;
        int size = list.size();

        if (max < 0)
            max = size;
        if (maxDistance < 0)
            maxDistance = Integer.MAX_VALUE;

        for (int i = 0; i < size; i++) {
            if (count == max)
                break;

            Cinema cinema = list.get(i);
            // A list of one is never compared while sorting, so its distance is still unknown.
            if (cinema.getDistanceMetres() < 0)
                cinema.setDistanceMetres(AMapLocationUtil.getDistanceMeter(locationPt, cinema.getCinemaGeoPointGcj()));
            int platform = cinema.getPlatform();

            // The loop does not stop at the first cinema beyond maxDistance, so farther cinemas
            // are still scanned. For example, a cinema at 1500.5 m is kept when maxDistance is
            // 2000 and dropped when it is 1500.
            if( PlatformHelper.isPlatformBuyable(platform) &&
                cinema.getDistanceMetres() < maxDistance){
                nearbyList.add(cinema);
                count++;
            }
        }

        return nearbyList;
    }

    /**
     * 按地理位置距离排序, 从近到远排序
     */
    public static void sortCinemaByDistance(final GeoPoint referPt, List<Cinema> cinemaList) {
        // Without a usable reference point or a list, the order is left as given.
        if(referPt == null || !referPt.isAvailable() || cinemaList == null)
            return;

        Collections.sort(cinemaList, new Comparator<Cinema>() {

            @Override
            public int compare(Cinema lCinema, Cinema rCinema) {
                float lDisMeters = lCinema.getDistanceMetres();
                float rDisMeters = rCinema.getDistanceMetres();

                // A negative distance means it has not been computed yet. Both sides are then
                // computed from referPt and stored, so later comparisons of these cinemas skip the
                // calculation.
                if(lDisMeters < 0 || rDisMeters < 0){
                    GeoPoint lPt = lCinema.getCinemaGeoPointGcj();
                    GeoPoint rPt = rCinema.getCinemaGeoPointGcj();

                    lDisMeters = AMapLocationUtil.getDistanceMeter(referPt, lPt);
                    rDisMeters = AMapLocationUtil.getDistanceMeter(referPt, rPt);

                    lCinema.setDistanceMetres(lDisMeters);
                    rCinema.setDistanceMetres(rDisMeters);
                }

                return Float.compare(lDisMeters, rDisMeters);
            }
        });
    }

    /**
     * 按是否可购买排序，购买出票优先于仅优惠券，无法购票排最后
     */
    public static void sortCinemaByBuyable(List<Cinema> cinemaList) {
        // The list must not be null, since it goes straight to Collections.sort. A higher buyable
        // level sorts first, so ticket cinemas (2) come before coupon-only ones (1), which come
        // before unbuyable ones (0).
        Collections.sort(cinemaList, new Comparator<Cinema>() {

            @Override
            public int compare(Cinema lhs, Cinema rhs) {
                int leftPlatform = lhs.getPlatform();
                int rightPlatform = rhs.getPlatform();

                int leftBuyable = PlatformHelper.getPlatformBuyable(leftPlatform);
                int rightBuyable = PlatformHelper.getPlatformBuyable(rightPlatform);

                if (leftBuyable < rightBuyable)
                    return 1;
                else if (leftBuyable > rightBuyable)
                    return -1;
                else {
                    // 按距离排序，如果都存在距离，左边大 返回1 ，距离小返回-1
                    float leftMeters = lhs.getDistanceMetres();
                    float rightMeters = rhs.getDistanceMetres();

                    // A distance of exactly 0 counts as unknown here, while the distance sort
                    // treats only negative values that way.
                    if (leftMeters > 0 && rightMeters > 0)
                        return Float.compare(leftMeters, rightMeters);

                    // 距离未知的排在已知的之后，都未知时视为相等
                    return Boolean.compare(leftMeters <= 0, rightMeters <= 0);
                }
            }
        });
    }

    /**
     * 判断影院是否支持二维码
     */
    public static boolean isSupportQRCode(Cinema cinema) {
        if (cinema == null)
            return false;
        // Only the exact string "1" counts. A null ticket type gives false because equals is
        // called on the literal.
        return "1".equals(cinema.getTicketType());
    }

    /**
     * 解析逗号分隔的座位串，把下划线替换为“排”并在末尾加“座”；含两个及以上下划线时先去掉第一个下划线前的部分。
     */
    public static String convertSeatInfo(String seattext) {
        if (!TextUtils.isEmpty(seattext)) {
            String[] seats = seattext.split(",");
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < seats.length; i++) {
                String seat = seats[i];
                // The search for a second underscore starts just after the first one. With no
                // underscore at all, the first search gives -1, so the second starts at 0 and also
                // returns -1.
                int secondUnderscore = seat.indexOf("_", seat.indexOf("_") + 1);

                // For example, "3_5" gives "3排5座" with no trailing spaces, while "A_3_5" drops
                // "A_" and gives "3排5座" followed by two spaces.
                if (secondUnderscore == -1) {
                    sb.append(seat.replace("_", "排"));
                    sb.append("座");
                } else {
                    String rowAndSeat = seat.substring(seat.indexOf("_") + 1, seat.length());
                    sb.append(rowAndSeat.replace("_", "排"));
                    sb.append("座");
                    sb.append("  ");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /** 判断性别是否为女 */
    public static boolean isFemale(int sex){
        return sex == 0;
    }
}
