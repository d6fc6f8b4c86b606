/*
 * Checks CanChi's stem-and-branch names, in Vietnamese, for the year, month, day and hour. The
 * main test swaps System.out for a UTF-8 stream to capture what main prints, and restores it in
 * finally. The other tests build a CanChi for a fixed date and time.
 */
package com.melronex.molwebview.tools;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CanChiTest {

    @Test
    public void mainPrintsTheStemsAndBranchesOf24May1985At0230() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            CanChi.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("Năm: Ất Sửu\nTháng: Tân Tị\n"));
        assertTrue(text, text.contains("Ngày: Quý Hợi\n"));
        assertTrue(text, text.contains("Giờ: Quý Sửu\n"));
    }

    @Test
    public void yearsFrom2000AndDaysAfterTheReferenceDate() {
        CanChi canChi = new CanChi(2020, 6, 15, 12, 0);
        assertEquals("Canh Tý", canChi.getCanChiNam());
        assertEquals("Kỷ Sửu", canChi.getCanChiNgay());
    }

    @Test
    public void aWinterDayBeforeTheSummerReferenceDateCountsWholeDays() {
        TimeZone zone = TimeZone.getDefault();
        // Berlin is an hour further from UTC in summer than in winter, so a raw millisecond
        // difference between January and the summer reference date is an hour short of whole days.
        // The test requires whole days anyway, and restores the default time zone in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals("Canh Tý", new CanChi(1985, 1, 1, 12, 0).getCanChiNgay());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hour23IsTheFirstBranchOfTheNextDay() {
        // 23:00 already belongs to the first branch, Tý, paired here with Giáp.
        assertEquals("Giáp Tý", new CanChi(2020, 6, 15, 23, 0).getCanChiGio());
    }
}
