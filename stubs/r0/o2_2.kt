// Stands in for the Compose runtime's SkippableUpdater: the composer of the node being built.
package r0

class o2_2(val composer: j_2)
