// Stand-in for DataFixerUpper's Type: a data type a fixer knows (none are used here).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
