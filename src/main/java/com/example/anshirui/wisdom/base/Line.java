package com.example.anshirui.wisdom.base;

import java.util.List;

/**
 * One series of LineChart: its name, colour, point shape (LineChart.CIRCLE or LineChart.RECT)
 * and values.
 */
public class Line {

    private String name;
    private int color;
    private int shape;
    private List<Double> list;

    public Line(String name, int color, int shape, List<Double> list) {
        this.name = name;
        this.color = color;
        this.shape = shape;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getShape() {
        return shape;
    }

    public List<Double> getList() {
        return list;
    }
}
