package de.rendavia.mticket.view.dateslider;

public interface SliderCallback
{
}
