package mobi.melvono.base;

/**
 * Banner data of a network whose view reloads by itself: getCount() is how many loads it has had.
 */
public interface Countable {
    int getCount();
}
