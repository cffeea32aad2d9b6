package net.lanbevel.mod.product;

import com.google.inject.Singleton;

/**
 * Held by the main-menu screen for limits on shop products; the first commit gives it no job, so
 * it has no members.
 */
@Singleton
public class ProductLimitationListener {
}
