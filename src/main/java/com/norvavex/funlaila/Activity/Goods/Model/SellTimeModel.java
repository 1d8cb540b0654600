/*
 * Holds the three optional daily selling windows (lunch, dinner and snack), each as a start hour
 * and an end hour. The outer class only stores and returns the three window objects, and each
 * window only stores its two hours. The hours are boxed Double, so an hour that was never set
 * reads as null, not 0, and nothing checks that the end comes after the start or that a value lies
 * within a day.
 */
package com.norvavex.funlaila.Activity.Goods.Model;

public class SellTimeModel {

    private LunchBean lunch;
    private DinnerBean dinner;
    private SnackBean snack;

    public LunchBean getLunch() {
        return lunch;
    }

    public void setLunch(LunchBean lunch) {
        this.lunch = lunch;
    }

    public DinnerBean getDinner() {
        return dinner;
    }

    public void setDinner(DinnerBean dinner) {
        this.dinner = dinner;
    }

    public SnackBean getSnack() {
        return snack;
    }

    public void setSnack(SnackBean snack) {
        this.snack = snack;
    }

    /**
     * SnackBean, DinnerBean and LunchBean are separate classes with identical fields and
     * accessors. A change to one window's shape has to be repeated in the other two for them to
     * stay alike.
     */
    public static class SnackBean {

        /**
         * Both hours may be null independently, so callers must unbox them with care. A Double
         * also allows fractional hours.
         */
        private Double end_hour;
        private Double start_hour;

        public Double getStart_hour() {
            return start_hour;
        }

        public void setStart_hour(Double start_hour) {
            this.start_hour = start_hour;
        }

        public Double getEnd_hour() {
            return end_hour;
        }

        public void setEnd_hour(Double end_hour) {
            this.end_hour = end_hour;
        }
    }

    public static class DinnerBean {

        private Double end_hour;
        private Double start_hour;

        public Double getStart_hour() {
            return start_hour;
        }

        public void setStart_hour(Double start_hour) {
            this.start_hour = start_hour;
        }

        public Double getEnd_hour() {
            return end_hour;
        }

        public void setEnd_hour(Double end_hour) {
            this.end_hour = end_hour;
        }
    }

    public static class LunchBean {

        private Double end_hour;
        private Double start_hour;

        public Double getStart_hour() {
            return start_hour;
        }

        public void setStart_hour(Double start_hour) {
            this.start_hour = start_hour;
        }

        public Double getEnd_hour() {
            return end_hour;
        }

        public void setEnd_hour(Double end_hour) {
            this.end_hour = end_hour;
        }
    }
}
