package com.galmetra.android.defaults.eim.util;

import com.galmetra.android.defaults.eim.domain.EimGraph;

import java.util.Comparator;

public class GraphComparator implements Comparator<EimGraph> {
 
    @Override
    public int compare(EimGraph arg0, EimGraph arg1) {
      if (arg0.getPublishTime() == null || arg1.getPublishTime() == null) {
          return arg0.getPublishTime() == null ? (arg1.getPublishTime() == null ? 0 : -1) : 1;
      }
      if (arg0.getPublishTime() > arg1.getPublishTime()) {
          return 1;
      } else if(arg0.getPublishTime() < arg1.getPublishTime()){
          return -1;
      } else{
          return 0;
      }
    }
}
