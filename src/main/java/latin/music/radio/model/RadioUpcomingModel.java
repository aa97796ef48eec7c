package latin.music.radio.model;

/**
 * One show of the schedule: its title and its "HH:mm" start and end.
 */
public class RadioUpcomingModel {

    private String showTitle;
    private String showTime;
    private String showTimeEnd;

    public RadioUpcomingModel(String showTitle, String showTime, String showTimeEnd) {
        this.showTitle = showTitle;
        this.showTime = showTime;
        this.showTimeEnd = showTimeEnd;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getShowTimeEnd() {
        return showTimeEnd;
    }
}
