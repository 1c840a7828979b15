// Stand-in for Aria's AbsNormalEntity: only the entity type argument of the download listener proxy.
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
