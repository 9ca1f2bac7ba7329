/*
 * Checks GNQPostersUtils against the record.xml fixture and small inline XML. It covers the header
 * fields, the tree of levels and items built under a shared archdesc, the fallback of an item's
 * languages to its parent, and the splitting of labelled langmaterial text.
 */
import eu.dnetlib.hope.domains.archive.EadArchDesc
import eu.dnetlib.hope.domains.archive.EadItem
import eu.dnetlib.hope.domains.archive.EadMidLevel

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertNull

class GNQPostersUtilsTest {

    GNQPostersUtils utils = new GNQPostersUtils()

    /**
     * The parser does not validate and is namespace-aware; record is parsed again for each test
     * instance.
     */
    XmlParser parser = new XmlParser(false, true)

    Node record = parser.parseText(GNQPostersUtilsTest.getResource("/record.xml").getText("UTF-8"))

    @Test
    void generateHeaderReadsEadidTitleAndLanguages() {
        def header = utils.generateHeader(record)
        assertEquals("FRAS075GNQ_00001", header.eadid)
        assertEquals("Affiches de Génériques", header.titleproper.title)
        assertEquals(["fra"], header.languages*.code)
    }

    @Test
    void fillArchDescSonsBuildsNestedLevelsAndItems() {
        EadArchDesc archDesc = utils.fillArchDescSons(record, utils.generateSharedArchDesc(), "gnq-posters")
        assertEquals([], archDesc.items)
        EadMidLevel series = archDesc.nestedLevels[0]
        assertEquals("GNQ-AFF-1", series.did.callNumber)
        // Origination text joins the text of its nodes with é kept as &#233;, so the second entry
        // runs three names together with no spaces.
        assertEquals(["G&#233;n&#233;riques", "G&#233;n&#233;riquesAssociation G&#233;n&#233;riquesKarim Dubois"],
                series.did.originations*.origination)
        assertEquals(["Karim Dubois"], series.did.originations[1].persnames*.value)

        // i1 and i3 are items, f1 is a nested level holding the item i2
        assertNull(series.nestedLevels[0])
        assertNull(series.nestedLevels[1])
        // nestedLevels keeps one slot per child c, null for item children, so f1 is at index 2
        // after i1 and i3.
        EadMidLevel file = series.nestedLevels[2]
        assertEquals("f1", file.did.localId)
        assertEquals("1975", file.did.unittitles[0].title)
        // f1's only child is the item i2, which leaves a single null slot.
        assertEquals([null], file.nestedLevels)
        assertEquals(["Affiches militantes."], file.scopecontentPars*.value)

        // i3 has no dao and gives no item
        assertEquals(["i1"], series.items*.did*.localId)
        EadItem item = series.items[0]
        assertEquals("GNQ_0001", item.daogrpId)
        // Languages are codes in langmaterial order; the nested i2 has only fra.
        assertEquals(["fra", "ara"], item.languages)
        assertEquals(5, item.numberOfEntries)
        assertEquals("Vivre et travailler ensemble", item.transcription)
        assertEquals(["Mairie de Paris"], item.controlAccesses[0].corpNames*.value)
        assertEquals(["Paris"], item.controlAccesses[0].geognames*.value)
        assertEquals(["français"], item.did.langmaterials*.text)
        assertEquals(["Affiche en couleur"], item.did.odds*.value)
        assertEquals(["Sign&#233;e"], item.did.notes*.value)
        // The href is the site URL with id set to the eadid and c set to the eadid, an underscore
        // and the component id.
        assertEquals("http://odysseo.org/ead.html?id=FRAS075GNQ_00001&c=FRAS075GNQ_00001_i1&qid=sdx_q24",
                item.landingPage.href)

        EadItem nestedItem = file.items[0]
        assertEquals("GNQ_0002", nestedItem.daogrpId)
        assertEquals(["fra"], nestedItem.languages)
        assertEquals(4, nestedItem.numberOfEntries)
    }

    @Test
    void itemLanguagesFallBackToTheParent() {
        Node parent = parser.parseText('<c><did><langmaterial>eng•deu</langmaterial></did><c level="item"/></c>')
        // The item has no did of its own, so its codes come from the parent's langmaterial, split
        // at the bullet.
        assertEquals(["eng", "deu"], utils.getItemLanguages(parent.c[0])*.code)
    }

    @Test
    void flattenLanguagesSplitsLabelledLangmaterials() {
        Node did = parser.parseText('''<did>
            <langmaterial label="Langue du texte">français ; arabe</langmaterial>
            <langmaterial label="Langue du texte">anglais • kurde</langmaterial>
            <langmaterial>turc</langmaterial></did>''')
        // Only labelled langmaterials count, and each one is split at ';' or '•'; the unlabelled
        // turc is dropped.
        assertEquals(["français", "arabe", "anglais", "kurde"], utils.getFlattenLanguagesFromLangmaterial(did)*.text)
    }
}
