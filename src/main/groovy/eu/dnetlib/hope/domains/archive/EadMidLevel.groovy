package eu.dnetlib.hope.domains.archive

/** A component that holds items and further nested levels. */
class EadMidLevel extends EadCElement {
    List<EadItem> items
    List<EadMidLevel> nestedLevels
}
