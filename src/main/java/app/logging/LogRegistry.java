/*
 * Keeps a process-wide registry of LogTree instances: plant appends a tree to a list under its
 * lock, then republishes the list as a fresh array in the volatile trees field, so readers iterate
 * a snapshot without locking.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public final class LogRegistry {

  public static abstract class LogTree {

    final ThreadLocal<String> localTag = new ThreadLocal<>();

  }

  private static final LogTree[] EMPTY_TREES = new LogTree[0];

  private static final List<LogTree> treeList = new ArrayList<>();

  static volatile LogTree[] trees = EMPTY_TREES;

  private static final LogTree rootTree = new LogTree() {

  };

  /** Add a new logging tree. */
  public static void plant(LogTree tree) {
    // Planting the shared rootTree instance is refused; any other tree, a repeated one included,
    // is appended.
    if (tree == rootTree) {
      throw new IllegalArgumentException("Cannot plant Timber into itself.");
    }
    synchronized (treeList) {
      treeList.add(tree);
      trees = treeList.toArray(new LogTree[treeList.size()]);
    }
  }

}
