/*
 * Lists six bonus kinds; no behavior is attached to them here.
 */
package com.norvero.irunner.core;

public enum BonusKind {
    NoDieComplete,
    CollectAllItem,
    Energy,
    Translation,
    Gift,
    Bonus
}
