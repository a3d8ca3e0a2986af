/*
 * Stand-in for the routing service behind the Supabase project's route edge functions: distances
 * and times between coordinates (great-circle distance times a road factor, driven at a fixed mean
 * speed) and the visiting order that shortens a route (nearest neighbour, then 2-opt, keeping locked
 * points in place). Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Route arithmetic of the stand-in. */
final class StubRoutes {
    /** Roads are longer than the straight line between two points. */
    static final double ROAD_FACTOR = 1.3;
    /** Mean driving speed, metres per second (50 km/h). */
    static final double SPEED_M_S = 50_000.0 / 3600.0;
    private static final double EARTH_RADIUS_M = 6_371_008.8;

    private StubRoutes() {
    }

    /** Road distance in metres between two coordinates. */
    static long distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))) * ROAD_FACTOR);
    }

    /** Driving time in seconds for a road distance. */
    static long duration(long distanceM) {
        return Math.round(distanceM / SPEED_M_S);
    }

    /**
     * The order (indices into points) that shortens start -> points -> end, where points whose
     * locked flag is set keep their index and only the runs between them are reordered.
     */
    static List<Integer> optimize(double[] start, List<double[]> points, double[] end, boolean[] locked) {
        List<Integer> order = new ArrayList<>();
        int runStart = 0;
        for (int i = 0; i <= points.size(); i++) {
            if (i == points.size() || locked[i]) {
                double[] before = runStart == 0 ? start : points.get(order.get(runStart - 1));
                double[] after = i == points.size() ? end : points.get(i);
                List<Integer> run = new ArrayList<>();
                for (int j = runStart; j < i; j++) run.add(j);
                order.addAll(orderRun(before, run, after, points));
                if (i < points.size()) order.add(i);
                runStart = i + 1;
            }
        }
        return order;
    }

    /** Nearest neighbour from the point before the run, improved by 2-opt with both ends fixed. */
    private static List<Integer> orderRun(double[] before, List<Integer> run, double[] after, List<double[]> points) {
        List<Integer> left = new ArrayList<>(run);
        List<Integer> tour = new ArrayList<>();
        double[] current = before;
        while (!left.isEmpty()) {
            int best = 0;
            for (int k = 1; k < left.size(); k++) {
                if (distance(current, points.get(left.get(k))) < distance(current, points.get(left.get(best)))) best = k;
            }
            int next = left.remove(best);
            tour.add(next);
            current = points.get(next);
        }
        boolean improved = true;
        while (improved) {
            improved = false;
            for (int i = 0; i < tour.size() - 1; i++) {
                for (int j = i + 1; j < tour.size(); j++) {
                    List<Integer> candidate = new ArrayList<>(tour);
                    Collections.reverse(candidate.subList(i, j + 1));
                    if (length(before, candidate, after, points) < length(before, tour, after, points)) {
                        tour = candidate;
                        improved = true;
                    }
                }
            }
        }
        return tour;
    }

    private static long length(double[] before, List<Integer> tour, double[] after, List<double[]> points) {
        long total = 0;
        double[] current = before;
        for (int index : tour) {
            total += distance(current, points.get(index));
            current = points.get(index);
        }
        return after == null ? total : total + distance(current, after);
    }
}
