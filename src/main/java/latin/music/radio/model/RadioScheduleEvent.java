package latin.music.radio.model;

/**
 * A show of the week's schedule, with the id (a decimal int) its reminder is kept under.
 */
public class RadioScheduleEvent extends RadioUpcomingModel {

    private String showId;

    public RadioScheduleEvent(String showId, String showTitle, String showTime, String showTimeEnd) {
        super(showTitle, showTime, showTimeEnd);
        this.showId = showId;
    }

    public String getShowId() {
        return showId;
    }
}
