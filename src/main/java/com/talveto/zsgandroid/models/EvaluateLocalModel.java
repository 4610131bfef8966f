package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

public class EvaluateLocalModel implements ILocalModel {

    public static final int HEAD = 3;
    public static final int EVALUATE = 4;

    private int type;
    private String avgPoint;
    private Evaluate evaluate;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public String getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(String avgPoint) {
        this.avgPoint = avgPoint;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Evaluate evaluate) {
        this.evaluate = evaluate;
    }
}
