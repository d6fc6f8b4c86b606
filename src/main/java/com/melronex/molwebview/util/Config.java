/*
 * Turns a URL's que parameter into a page. The gzip asset mol/hl plus que is read, its image paths
 * are rewritten, ads are inserted, and the result is placed into the result.jsp template at ###.
 * getMainDataFill builds a replacement map that marks today's day, month and year options as
 * selected. getNextDataRandom picks one entry from a fixed table of six-character strings of 0 and
 * 1.
 */
package com.melronex.molwebview.util;

import android.content.Context;
import android.net.Uri;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Config extends BaseConfig {

    public Config() {
    }

    public String loadDataFromUrl(String url, Context context) {
        if (url == null)
            return "";

        Uri uri = Uri.parse(url);
        // A URL without que leaves null, and string concatenation then asks for mol/hlnull.
        String que = uri.getQueryParameter("que");
        System.out.println("que = " + que);
        HashMap<String, String> fill = new HashMap<>();
        //khi dung file:// thi can sua lai duong dan
        fill.put("src=\"images/", "src=\"file:///android_asset/images/");

        // data is passed as null, so loadFullHtml always reads the file.
        return loadFullHtml(context, "mol/hl" + que, true, fill, null);
    }

    private String loadFullHtml(Context context, String filename, boolean isGzip, HashMap<String, String> lstFill, String data) {
        // Logging runs before the file is read, so a view is recorded even when the page turns out
        // blank.
        logFirebase(context, filename);

        // Caller-supplied data skips the file read; only null or empty data triggers it.
        if (data == null || data.length() == 0) {
            System.out.println("filenames = " + filename);
            if (isGzip)
                data = new Utils().ReadFromfileGzip(filename, context);
            else
                data = new Utils().ReadFromfile(filename, context);
            System.out.println("body = " + data);
        }

        // The template is read again on every call.
        String result = new Utils().ReadFromfile("result.jsp", context);
        System.out.println("result = " + result);

        // HashMap iteration order is not fixed, so replacements whose keys overlap may apply in
        // any order; String.replace matches keys literally, not as regexes.
        for (Map.Entry<String, String> entry : lstFill.entrySet()) {
            if (entry.getKey().equals("#head")) {
                data = entry.getValue() + data;
            } else if (entry.getKey().equals("#end")) {
                data = data + entry.getValue();
            } else data = data.replace(entry.getKey(), entry.getValue());
        }

        // Blank page data is swapped for a not-found message before ads are inserted, and replace
        // substitutes every ### in the template.
        result = result.replace("###", insertAds(data.trim().length() == 0 ? "<h2>The page cannot be found!</h2><br />!" : data, context));
        System.out.println("rs.length() = " + result.length());
        return result;
    }

    public static final HashMap<String, String> getMainDataFill() {
        HashMap<String, String> hashMap = new HashMap<>();
// get a calendar instance, which defaults to "now"
        Calendar calendar = Calendar.getInstance();

        int nam = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so May gives 4 and becomes 5.
        int thang = calendar.get(Calendar.MONTH) + 1;
        int ngay = calendar.get(Calendar.DAY_OF_MONTH);

        String dayOption = "<option value=\"#1\">Ngày #1</option>";
        // Keys are the exact unselected option tags, so they match only options written without
        // leading zeros: on day 7 the key is <option value="7">Ngày 7</option>.
        hashMap.put(dayOption.replace("#1", "" + ngay), "<option value=\"" + ngay + "\" selected=\"\">Ngày " + ngay + "</option>");
        String monthOption = "<option value=\"#1\">Tháng #1</option>";
        // The month and year values put selected right after <option, ahead of value, while the
        // day value has it after value.
        hashMap.put(monthOption.replace("#1", "" + thang), monthOption.replace("#1", "" + thang).replace("<option", "<option selected=\"\""));
        String yearOption = "<option value=\"#1\">Năm #1</option>";
        hashMap.put(yearOption.replace("#1", "" + nam), yearOption.replace("#1", "" + nam).replace("<option", "<option selected=\"\""));
        return hashMap;
    }

    public static String getNextDataRandom() {
        String[] lstQue =
                {"000000",
                        "111111",
                        "011101",
                        "101110",
                        "000101",
                        "101000",
                        "101111",
                        "111101",
                        "000100",
                        "001000",
                        "000111",
                        "111000",
                        "010000",
                        "000010",
                        "110111",
                        "111011",
                        "011001",
                        "100110",
                        "001111",
                        "111100",
                        "011010",
                        "010110",
                        "111110",
                        "011111",
                        "011000",
                        "000110",
                        "011110",
                        "100001",
                        "101101",
                        "010010",
                        "110001",
                        "100011",
                        "110000",
                        "000011",
                        "111010",
                        "010111",
                        "010100",
                        "001010",
                        "110101",
                        "101011",
                        "001110",
                        "011100",
                        "000001",
                        "100000",
                        "111001",
                        "100111",
                        "101001",
                        "100101",
                        "010001",
                        "100010",
                        "011011",
                        "110110",
                        "110100",
                        "001011",
                        "010011",
                        "110010",
                        "100100",
                        "001001",
                        "101100",
                        "001101",
                        "001100",
                        "110011",
                        "010101",
                        "101010"
                };
        // A new Random is made on each call, and the index is uniform over the table.
        return lstQue[new Random().nextInt(lstQue.length)];
    }
}
