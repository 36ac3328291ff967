/*
 * Train screen tabs: the ordinal is the page position and the name is the tab title.
 */
package zenmelia.caltrain.views;

public enum TrainTabs {
    TODAY, NEWS
}
