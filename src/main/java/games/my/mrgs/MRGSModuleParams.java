package games.my.mrgs;

/**
 * Parent of the params that a game gives a module.
 */
public abstract class MRGSModuleParams {
}
