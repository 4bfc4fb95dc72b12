/*
 * Holds a series' episode count, an int isSeries flag and its list of T items. ListInfo's setList
 * and getList use the same tvInfo field as setTvInfo and getTvInfo, so either pair sees what the
 * other writes. As a Serializable class, it also serializes each list element, so T's runtime
 * class must be Serializable too.
 */
package com.ixrerix.times.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesInfo<T> extends ListInfo<T> implements Serializable{

    private int sets;
    private int isSeries;

    private ArrayList<T> tvInfo;

    /**
     * Writes the same field as setTvInfo; whichever call comes last decides the list.
     */
    @Override
    public void setList(ArrayList<T> list) {
        this.tvInfo = list;
    }

    @Override
    public ArrayList<T> getList() {
        return tvInfo;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(int isSeries) {
        this.isSeries = isSeries;
    }

    public ArrayList<T> getTvInfo() {
        return tvInfo;
    }

    public void setTvInfo(ArrayList<T> tvInfo) {
        this.tvInfo = tvInfo;
    }
}
