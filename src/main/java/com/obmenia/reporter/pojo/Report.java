/*
 * One report row; id comes from the database insert, and the other fields map to same-named
 * columns.
 */
package com.obmenia.reporter.pojo;

/** One event report; its field names are also the JSON names sent. */
public class Report {
    /**
     * Zero until ReportDao.insert sets it to the row id, or to -1 if the insert failed.
     */
    private long id;
    private String click_id;
    private String click_time;
    private String user_id;
    /**
     * Rows stored by the interval path always hold false, since their map has no is_right_now key.
     */
    private boolean is_right_now;
    private String additional_parameters;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getClick_id() { return click_id; }
    public void setClick_id(String click_id) { this.click_id = click_id; }
    public String getClick_time() { return click_time; }
    public void setClick_time(String click_time) { this.click_time = click_time; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public boolean isIs_right_now() { return is_right_now; }
    public void setIs_right_now(boolean is_right_now) { this.is_right_now = is_right_now; }
    public String getAdditional_parameters() { return additional_parameters; }
    public void setAdditional_parameters(String additional_parameters) { this.additional_parameters = additional_parameters; }
}
