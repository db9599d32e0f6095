package app.dedup;

/**
 * Dedup base class
 */
public abstract class BaseDedupItem extends DedupItem{
}
