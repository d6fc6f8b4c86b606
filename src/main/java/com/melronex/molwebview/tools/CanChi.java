/*
 * Works out the names of a date's year, month, day and hour. It uses a 10-name cycle (CAN), a
 * 12-name cycle (CHI) and their 60-pair combination (CAN_CHI). The constructor stores a
 * LunarCalendar for the given year, month and day, plus the hour. Every getter reads those fields
 * on each call, so setL changes all later results. Year names come from the lunar year, month
 * names from the lunar month offset by the year's CAN name, day names from a day count to a fixed
 * reference date, and the hour's CAN name from the day's CAN name offset by the hour's CHI index.
 */
package com.melronex.molwebview.tools;

import com.xhinliang.lunarcalendar.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CanChi {
    /**
     * Starts at Canh so that the last digit of a year indexes it directly: 1985 % 10 = 5 gives
     * CAN[5], Ất.
     */
    private final String[] CAN = "Canh,Tân,Nhâm,Quý,Giáp,Ất,Bính,Đinh,Mậu,Kỷ".replace(" ","").split(",");
    /**
     * Index 0 is Tý, matching a two-digit year % 12 of 0 (84 for 1984); the hour blocks in
     * getChiGio use the same order, starting from hour 23.
     */
    private final String[] CHI = "Tý,Sửu,Dần,Mão,Thìn,Tị,Ngọ,Mùi,Thân,Dậu,Tuất,Hợi".replace(" ","").split(",");
    /**
     * Parallel to CHI: the same index gives the English animal name read by getChiNamEn.
     */
    private final String[] CHI_EN = "Rat,Cow,Tiger,Rabbit,Dragon,Snake,Horse,Sheep,Monkey,Chicken,Dog,Pig".replace(" ","").split(",");
    /**
     * Sixty pairs, each split on its single space into two words; the day getters treat index 0,
     * Giáp Tý, as the reference date's pair.
     */
    private final String[] CAN_CHI = "Giáp Tý,Ất Sửu,Bính Dần,Đinh Mão,Mậu Thìn,Kỷ Tị,Canh Ngọ,Tân Mùi,Nhâm Thân,Quý Dậu,Giáp Tuất,Ất Hợi,Bính Tý,Đinh Sửu,Mậu Dần,Kỷ Mão,Canh Thìn,Tân Tị,Nhâm Ngọ,Quý Mùi,Giáp Thân,Ất Dậu,Bính Tuất,Đinh Hợi,Mậu Tý,Kỷ Sửu,Canh Dần,Tân Mão,Nhâm Thìn,Quý Tị,Giáp Ngọ,Ất Mùi,Bính Thân,Đinh Dậu,Mậu Tuất,Kỷ Hợi,Canh Tý,Tân Sửu,Nhâm Dần,Quý Mão,Giáp Thìn,Ất Tị,Bính Ngọ,Đinh Mùi,Mậu Thân,Kỷ Dậu,Canh Tuất,Tân Hợi,Nhâm Tý,Quý Sửu,Giáp Dần,Ất Mão,Bính Thìn,Đinh Tị,Mậu Ngọ,Kỷ Mùi,Canh Thân,Tân Dậu,Nhâm Tuất,Quý Hợi".split(",");
    LunarCalendar l;
    int hour;
    int minute;

    /**
     * Only year, month and day go to the calendar; the hour is kept for the hour getters, which
     * accept 0 to 24.
     */
    public CanChi(int year, int month, int day, int hour, int minute) {
        this.l = LunarCalendar.obtainCalendar(year, month, day);
        this.hour = hour;
        this.minute = minute;
    }

    public LunarCalendar getL() {
        return l;
    }

    /**
     * Replaces the date used by every later getter, while the hour stays as set in the
     * constructor.
     */
    public void setL(LunarCalendar l) {
        this.l = l;
    }

    public String getAmLich() {
        return l.getLunar().toString();
    }

    /**
     * Prints the four pairs for a fixed sample date; 02 is an octal literal equal to 2, so the
     * hour falls in CHI index 1.
     */
    public static void main(String[] args) {
        int year = 1985;
        int month = 5;
        int day = 24;
        int hour = 02;
        int minute = 30;
        CanChi canChi = new CanChi(year, month, day, hour, minute);
        System.out.println("Năm: " + canChi.getCanNam() + " " + canChi.getChiNam());
        System.out.println("Tháng: " + canChi.getCanThang() + " " + canChi.getChiThang());
        System.out.println("Ngày: " + canChi.getCanNgay() + " " + canChi.getChiNgay());
        System.out.println("Giờ: " + canChi.getCanGio() + " " + canChi.getChiGio());
    }

    /**
     * The day's CAN name picks a starting offset, and the hour's CHI index is added and wrapped
     * into CAN. For a Giáp or Kỷ day at hour 2, 1 + 4 = 5 gives Ất; for an Đinh or Nhâm day at
     * hour 23, 0 + 0 gives Canh.
     */
    public String getCanGio() {
        String canNgay = getCanNgay();
        if (canNgay.toLowerCase().equals("Giáp".toLowerCase()) | canNgay.toLowerCase().equals("Kỷ".toLowerCase())) {
            return this.getPlusArray(CAN, this.getPlusChiGio() + 4);
        } else if (canNgay.toLowerCase().equals("Ất".toLowerCase()) | canNgay.toLowerCase().equals("Canh".toLowerCase())) {
            return this.getPlusArray(CAN, this.getPlusChiGio() + 6);
        } else if (canNgay.toLowerCase().equals("Bính".toLowerCase()) | canNgay.toLowerCase().equals("Tân".toLowerCase())) {
            return this.getPlusArray(CAN, this.getPlusChiGio() + 8);
        } else if (canNgay.toLowerCase().equals("Đinh".toLowerCase()) | canNgay.toLowerCase().equals("Nhâm".toLowerCase())) {
            return this.getPlusArray(CAN, this.getPlusChiGio() + 0);
        } else if (canNgay.toLowerCase().equals("Mậu".toLowerCase()) | canNgay.toLowerCase().equals("Quý".toLowerCase())) {
            return this.getPlusArray(CAN, this.getPlusChiGio() + 2);
        }
        return null;
    }

    /**
     * Maps the hour to twelve two-hour blocks, with 23, 0 and 24 sharing block 0 so the first
     * block spans midnight; any other hour leaves -1, and CHI[-1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getChiGio() {
        int chiGio = -1;
        switch (hour) {
            case 23:
            case 0:
            case 24:
                chiGio = 0;
                break;
            case 1:
            case 2:
                chiGio = 1;
                break;
            case 3:
            case 4:
                chiGio = 2;
                break;
            case 5:
            case 6:
                chiGio = 3;
                break;
            case 7:
            case 8:
                chiGio = 4;
                break;
            case 9:
            case 10:
                chiGio = 5;
                break;
            case 11:
            case 12:
                chiGio = 6;
                break;
            case 13:
            case 14:
                chiGio = 7;
                break;
            case 15:
            case 16:
                chiGio = 8;
                break;
            case 17:
            case 18:
                chiGio = 9;
                break;
            case 19:
            case 20:
                chiGio = 10;
                break;
            case 21:
            case 22:
                chiGio = 11;
                break;
        }
        return CHI[chiGio];
    }

    /**
     * Same hour-to-block table as getChiGio, but it returns the index (or -1 outside 0 to 24) for
     * the offset arithmetic in getCanGio.
     */
    private int getPlusChiGio() {
        int chiGio = -1;
        switch (hour) {
            case 23:
            case 0:
            case 24:
                chiGio = 0;
                break;
            case 1:
            case 2:
                chiGio = 1;
                break;
            case 3:
            case 4:
                chiGio = 2;
                break;
            case 5:
            case 6:
                chiGio = 3;
                break;
            case 7:
            case 8:
                chiGio = 4;
                break;
            case 9:
            case 10:
                chiGio = 5;
                break;
            case 11:
            case 12:
                chiGio = 6;
                break;
            case 13:
            case 14:
                chiGio = 7;
                break;
            case 15:
            case 16:
                chiGio = 8;
                break;
            case 17:
            case 18:
                chiGio = 9;
                break;
            case 19:
            case 20:
                chiGio = 10;
                break;
            case 21:
            case 22:
                chiGio = 11;
                break;
        }
        return chiGio;
    }

    public String getCanNam() {
        int mod = l.getLunar().year % 10;
        return CAN[mod];
    }

    public String getChiNam() {
        // Two-digit years restart at 00 in 2000, and 100 % 12 = 4, so adding 4 keeps the count
        // continuous: 1999 gives 99 % 12 = 3, and 2000 becomes 2004, giving 04 % 12 = 4.
        int shiftedYear = l.getLunar().year >= 2000 ? l.getLunar().year + 4 : l.getLunar().year;
        // substring(2) keeps the last two digits, so this relies on a four-digit shifted year;
        // 1985 gives 85 % 12 = 1, Sửu.
        int mod = Integer.parseInt(String.valueOf(shiftedYear).substring(2)) % 12;
        return CHI[mod];
    }

    /**
     * Same index as getChiNam, returned as a number.
     */
    public int getChiNamStt() {
        int shiftedYear = l.getLunar().year >= 2000 ? l.getLunar().year + 4 : l.getLunar().year;
        return Integer.parseInt(String.valueOf(shiftedYear).substring(2)) % 12;
    }

    public String getChiNamEn() {
        int shiftedYear = l.getLunar().year >= 2000 ? l.getLunar().year + 4 : l.getLunar().year;
        return CHI_EN[Integer.parseInt(String.valueOf(shiftedYear).substring(2)) % 12];
    }

    /**
     * The year's CAN name fixes an offset, which is added to the lunar month and wrapped into CAN.
     * For an Ất year, lunar month 4 gives 4 + 7 = 11, wrapped to 1, Tân.
     */
    public String getCanThang() {
        String canNam = getCanNam();
        int plus = 0;
        if (canNam.trim().toLowerCase().equals("Giáp".toLowerCase()) | canNam.trim().toLowerCase().equals("kỷ".toLowerCase())) {
            plus = 5;
        } else if (canNam.trim().toLowerCase().equals("Ất".toLowerCase()) | canNam.trim().toLowerCase().equals("Canh".toLowerCase())) {
            plus = 7;
        } else if (canNam.trim().toLowerCase().equals("Bính".toLowerCase()) | canNam.trim().toLowerCase().equals("Tân".toLowerCase())) {
            // The only negative offset; month 1 gives index 0, and since getPlusArrayThang wraps
            // only downward, this relies on the lunar month being at least 1.
            plus = -1;
        } else if (canNam.trim().toLowerCase().equals("Đinh".toLowerCase()) | canNam.trim().toLowerCase().equals("Nhâm".toLowerCase())) {
            plus = 1;
        } else if (canNam.trim().toLowerCase().equals("Mậu".toLowerCase()) | canNam.trim().toLowerCase().equals("Quý".toLowerCase())) {
            plus = 3;
        }
        return getPlusArrayThang(CAN, plus);
    }

    /**
     * Month 1 maps to CHI[2], Dần; month 12 gives 13, wrapped to 1, Sửu.
     */
    public String getChiThang() {
        int plus = 1;
        return getPlusArrayThang(CHI, plus);
    }

    /**
     * The reference date is parsed in the default time zone, like the midnights compared in
     * getDifferenceDays. It counts as day 1, which is index 0 of CAN_CHI, Giáp Tý.
     */
    public String getCanNgay() {
        Date timelocal = null;
        try {
            String referenceDate = "25/05/1985";
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            timelocal = dateFormat.parse(referenceDate);
        } catch (ParseException ex) {
            Logger.getLogger(CanChi.class.getName()).log(Level.SEVERE, null, ex);
        }
        int difDay = getDifferenceDays(timelocal, l.getDate());
        System.out.println("difDay = " + difDay);
        // A positive count means on or after the reference date: the next day gives 2, index 1, Ất
        // Sửu, and the cycle repeats every 60 days.
        if (difDay > 0) {
            int mod = (difDay - 1) % 60;
            return CAN_CHI[mod].split(" ")[0];
        }
        // Java's % keeps the sign of the left operand, so for counts of 0 or less difDay % 60 lies
        // in -59..0, and adding 59 gives 0..59. The day before the reference gives 0, index 59,
        // Quý Hợi; 60 days before gives -59, index 0 again.
        return CAN_CHI[difDay % 60 + 59].split(" ")[0];
    }

    /**
     * Same day count and index as getCanNgay, returning the second word of the pair instead.
     */
    public String getChiNgay() {
        Date timelocal = null;
        try {
            String referenceDate = "25/05/1985";
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            timelocal = dateFormat.parse(referenceDate);
        } catch (ParseException ex) {
            Logger.getLogger(CanChi.class.getName()).log(Level.SEVERE, null, ex);
        }
        int difDay = getDifferenceDays(timelocal, l.getDate());
        if (difDay > 0) {
            int mod = (difDay - 1) % 60;
            return CAN_CHI[mod].split(" ")[1];
        }
        return CAN_CHI[difDay % 60 + 59].split(" ")[1];
    }

    public String getCanChiThang() {
        return getCanThang() + " " + getChiThang();
    }

    public String getCanChiNam() {
        return getCanNam() + " " + getChiNam();
    }

    public String getCanChiNgay() {
        return getCanNgay() + " " + getChiNgay();
    }

    public String getCanChiGio() {
        return getCanGio() + " " + getChiGio();
    }

    /**
     * Adds plus to the lunar month and subtracts the array length until the index fits; only the
     * upper bound is wrapped.
     */
    private String getPlusArrayThang(String[] array, final int plus) {
        int sizeArray = array.length;
        int x = l.getLunar().month + plus;
        while (x > array.length - 1) {
            x -= sizeArray;
        }
        return array[x];
    }

    /**
     * Wraps x by repeated subtraction of the length, so CAN with x = 13 gives 3, Quý; only values
     * above the last index are changed.
     */
    private String getPlusArray(String[] array, int x) {
        int sizeArray = array.length;
        while (x > array.length - 1) {
            x -= sizeArray;
        }
        return array[x];
    }

    /**
     * When d2 falls before d1, one day back gives 0 and further back gives negative counts, which
     * the day getters handle in their second branch.
     */
    private int getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // Both dates are local midnights, so the gap is whole days plus any change of the zone's
        // offset (daylight saving) between them. Rounding drops that change, and 1 is added, so
        // the same day gives 1.
        long diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0)) + 1;
        return (int) diffDays;
    }
}
