package de.rendavia.mticket.view.dateslider;

public class SliderContainer
{
}
