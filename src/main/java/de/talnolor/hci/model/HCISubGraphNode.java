/*
 * Holds a subGraphX number and a list of HCIViewNode objects, both tagged RMV.3.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCISubGraphNode
{
  @Expose
  @Extension("RMV.3")
  private Integer subGraphX;

  /**
   * Starts as an empty list; getViewNodes returns this same list, not a copy.
   */
  @Expose
  @Extension("RMV.3")
  private List<HCIViewNode> viewNodes = new ArrayList<>();

  public List<HCIViewNode> getViewNodes()
  {
    return viewNodes;
  }

  public void setViewNodes(@NonNull List<HCIViewNode> viewNodes)
  {
    this.viewNodes = viewNodes;
  }

  public Integer getSubGraphX()
  {
    return subGraphX;
  }

  public void setSubGraphX(@NonNull Integer subGraphX)
  {
    this.subGraphX = subGraphX;
  }
}
