package latin.music.radio.interfaces;

/**
 * Sets and cancels the reminder alarm of a show, keyed by the show id.
 */
public interface AlarmManagerListener {

    void setAlarm(int id, String showTime, String day, String title);

    void cancelAlarm(int id);
}
