/*
 * Converts a parsed EAD finding aid for a poster collection (a Groovy `Node` tree) into the
 * archive domain objects: a header, a collection-level description, nested mid-levels and items.
 * Each step is a closure held as a property. `fillArchDescSons` takes an `EadArchDesc`, such as
 * the one `generateSharedArchDesc` builds from fixed values, and fills its nested levels and items
 * from the XML. It builds the origination list once and passes that same list down through
 * `generateMidLevels` and `generateItemList`, which recurse over `c` elements and share
 * `generateDid` and `generateCFields`. Free text taken from the XML is mostly passed through
 * `StringEscapeUtils.escapeXml` before it is stored.
 */
import eu.dnetlib.hope.domains.archive.EadArchDesc
import eu.dnetlib.hope.domains.archive.EadControlAccess
import eu.dnetlib.hope.domains.archive.EadCElement
import eu.dnetlib.hope.domains.archive.EadDaoLoc
import eu.dnetlib.hope.domains.archive.EadDate
import eu.dnetlib.hope.domains.archive.EadDid
import eu.dnetlib.hope.domains.archive.EadHeader
import eu.dnetlib.hope.domains.archive.EadItem
import eu.dnetlib.hope.domains.archive.EadMidLevel
import eu.dnetlib.hope.domains.archive.EadOrigination
import eu.dnetlib.hope.domains.archive.EadPhysDesc
import eu.dnetlib.hope.domains.archive.Language
import eu.dnetlib.hope.domains.archive.UnitTitle
import eu.dnetlib.hope.domains.common.LanguagedValue

import org.apache.commons.lang.StringEscapeUtils

class GNQPostersUtils {

    /**
     * Finds `eadheader` with a depth-first `"**"` search, so it works wherever that element sits
     * under the root; only the first match's text is used for `eadid` and `titleproper`.
     */
    def generateHeader = {Node xmlRoot ->

        def eadHeaderElement=xmlRoot."**".eadheader

        NodeList languages=eadHeaderElement.profiledesc.langusage.language
        List languageList=languages.collect{
            // Code and text are both the element's raw text, e.g. `<language>fra</language>` gives
            // code "fra" and text "fra".
            new Language(
                    code: it.text(),
                    text: it.text())
        }
        String dataProvider="Génériques"

        EadHeader eadHeader=new EadHeader(
                mainagencycode: "Hope",
                eadid: eadHeaderElement.eadid.text(),
                titleproper:new UnitTitle(title:eadHeaderElement.filedesc.titlestmt.titleproper.text()),
                creationProvider:dataProvider,

                languages:languageList)
        return eadHeader
    }

    /**
     * Takes no input and builds a fresh `EadArchDesc` on every call; all values are fixed for this
     * one collection and the thumbnail is left null.
     */
    def generateSharedArchDesc={
        String collectionID="GNQPostersCollection"

        EadDaoLoc collectionLandingPage=new EadDaoLoc(
                href: "http://odysseo.org/ead.html?id=FRAS075GNQ_edfaffiches",
                label: "landing_page")

        String collectionThumbnail=null

        EadDid collectionDid=new EadDid(
                localId: collectionID,
                repository:'Génériques',
                unittitles:[new UnitTitle(title:"Posters collection Migration in France, 1960 onwards.")],
                physicalDescriptions:[new EadPhysDesc(genreforms:[new LanguagedValue(value:"image")])],
                langmaterials:[
                        new Language(code:"deu",text:"German"),
                        new Language(code:"eng",text:"English"),
                        new Language(code:"ara",text:"Arab"),
                        new Language(code:"spa",text:"Spanish"),
                        new Language(code:"fra",text:"French"),
                        new Language(code:"ell",text:"Greek"),
                        new Language(code:"ita",text:"Italian"),
                        new Language(code:"por",text:"Portuguese"),
                        new Language(code:"rus",text:"Russian"),
                        new Language(code:"tur",text:"Turkish"),
                        new Language(code:"dut",text:"Dutch"),
                        new Language(code:"kur",text:"Kurdish"),
                        new Language(code:"pol",text:"Polish"),
                        new Language(code:"cat",text:"Catalan"),
                        new Language(code:"zho",text:"Chinese"),
                        new Language(code:"tam",text:"Tamil"),
                        new Language(code:"jbe",text:"Berber"),
                        new Language(code:"cos",text:"Corsican"),
                        new Language(code:"dan",text:"Danish"),
                        new Language(code:"nor",text:"Norwegian"),
                        new Language(code:"arm",text:"Armenian"),
                        new Language(code:"hin",text:"Hindi"),
                        new Language(code:"fas",text:"Farsi"),
                        new Language(code:"ron",text:"Romanian"),
                        new Language(code:"tha",text:"Thai"),
                        new Language(code:"yid",text:"Yiddish")
                ]
        )

        EadArchDesc eadArchDesc=new EadArchDesc(
                level: "collection",
                landingPage: collectionLandingPage,
                thumbnail: collectionThumbnail,
                did:collectionDid,
                dateCreated:new EadDate(normal: "1960-2010",value:"1960-2010"),
                dateAccumulated:new EadDate(normal:"1990-2010", value:"1990-2010"),
                scopecontentPars:[new LanguagedValue(language:"eng",
                        value: "Génériques’ poster collection was started the by the founding members of Génériques who, while fighting for immigrants’ rights in France in the early 1970s (in particular Karim Dubois, president of Génériques until his death in June 2009), were careful to save posters (as well as archival documents, leaflets, brochures, etc..).")],
                acrualsPars:[new LanguagedValue(language:"eng",
                        value:"The collection has been enriched by donations from individuals and not-for-profit organisations. People working at Génériques have also worked for the preservation and collection of posters by working with organisations linked to immigrants. Some of those posters are now part of Génériques’ online digital library, Odysséo")],
                userrestrictPars:[new LanguagedValue(value:"Rights Reserved")],
                accessrestrictPars:[new LanguagedValue(value:"Free Access")],
                europeanaType: "IMAGE",
                europeanaRights: "Rights Reserved - Free Access"
        )

        return eadArchDesc

    }



    /**
     * Only the first `archdesc` found anywhere in the tree is used, and `eadId` comes from the
     * header so that landing-page links deeper down can be built from it.
     */
    def fillArchDescSons={Node xmlRoot, EadArchDesc eadArchDesc, String repoId->
        def archDescElement=xmlRoot."**".archdesc[0]
        String eadId=xmlRoot."**".eadheader.eadid.text()

        List originationNames = archDescElement.did.origination.name*.text()
        List originationList = originationNames.collect {
            // One entry per `origination/name`, then a single combined entry holding the whole
            // origination text with its corpnames and persnames. Two names therefore give three
            // entries, and the combined entry is added even when there is no origination.
            new EadOrigination(origination: StringEscapeUtils.escapeXml(it))
        } + [new EadOrigination(
                origination: StringEscapeUtils.escapeXml(archDescElement.did.origination?.text()),
                corpnames: archDescElement.did.origination.corpname*.text().collect{ new LanguagedValue(value: StringEscapeUtils.escapeXml(it)) },
                persnames: archDescElement.did.origination.persname*.text().collect{ new LanguagedValue(value: StringEscapeUtils.escapeXml(it)) }
        )]

        List midLevels=generateMidLevels(archDescElement,repoId,true,eadId,originationList)
        eadArchDesc.setNestedLevels(midLevels)
        def items=generateItemList(archDescElement.dsc[0],archDescElement,eadId,repoId, originationList)
        eadArchDesc.setItems(items)
        return eadArchDesc

    }



    def generateMidLevels={cNode, repoId, isArchdesc,eadId,originationList->
        List<EadMidLevel> midLevels
        List midNodes=null
        if (isArchdesc){
            midNodes=cNode.dsc[0].findAll{it.'@id'}
        }
        else {
            midNodes=cNode.c.findAll{it.'@id'}
        }

        // item-level nodes yield null, the others become mid levels
        midLevels=midNodes.collect{
            if (it.'@level'!='' && (it.'@level').equals("item")){null}
            else {
                EadMidLevel eadMidLevel = new EadMidLevel()

                // The parent node is passed as the archdesc argument, so the repository is read
                // from the parent's `did` and not from the top-level `archdesc`.
                EadDid eadDid=generateDid(it,cNode,repoId, originationList)
                eadMidLevel.setDid(eadDid)
                // Also passes the parent, so bioghist, custodhist, scopecontent and accessrestrict
                // paragraphs are copied from the parent level. `isArchdesc=false` gives each
                // component its own landing-page URL.
                eadMidLevel=generateCFields(eadMidLevel,cNode, it, repoId, eadId,false)


                // Items are attached only for item-level `c` children of this node that carry a
                // `dao`.
                def items=generateItemList(it,cNode,eadId,repoId, originationList)
                eadMidLevel.setItems(items)

                // Recursion follows the `c` nesting and stops where a node has no `c` children
                // with an `@id`.
                List nestedLevels=generateMidLevels(it,repoId, false,eadId,originationList)
                eadMidLevel.setNestedLevels(nestedLevels)

                eadMidLevel
            }
        }

        return midLevels
    }

    def generateItemList={Node container, Node archdescElement, String eadId, String repoId, List<EadOrigination> originationList->

        List<EadItem> items

        List itemNodes=(container.c.findAll{it.'@level'.equals("item")})
                .findAll(){it.dao}

        Integer processedDao=0

        items=itemNodes.collect{
            // The did's repository comes from the node passed as `archdescElement`, which is the
            // parent level when called from `generateMidLevels`.
            EadDid did=generateDid(it, archdescElement, repoId, originationList)

            // The transcription is the escaped text of the item's own `scopecontent/p`; type and
            // rights are fixed.
            EadItem eadItem= new EadItem(
                    transcription:StringEscapeUtils.escapeXml(it.scopecontent.p.text()),
                    type: "IMAGE", rights: "Free Access - Rights Reserved")
            eadItem=generateCFields(eadItem,archdescElement, it, repoId, eadId, false)

            eadItem.setDid(did)

            // The entry count starts at 3 and adds one per language. An item with langmaterial
            // "fra;ara" yields two languages, so the count is 5.
            int numberOfEntries = 3

            List languages=getItemLanguages(it)
            // Only each language's text is stored on the item, not the `Language` objects.
            eadItem.setLanguages(languages.collect{it.text})
            numberOfEntries+=languages.size()

            eadItem.setNumberOfEntries(numberOfEntries)

            // Only the first `dao` href is used.
            String dao=it.dao.@href[0]
            if (dao!=null && !dao.isEmpty()){
                processedDao++
                String[] splitted=dao.split("/")
                // Takes the second path segment, upper-cases it and removes ".JPG".
                // "img/gnq_0012.jpg" becomes "GNQ_0012". The href must contain a "/", or index 1
                // does not exist.
                String digitalObjectID=(splitted[1]).toUpperCase().replace(".JPG","")

                // Both derivative locations carry only a label; the href is empty and the image is
                // identified by the daogrp id set below.
                EadDaoLoc der2=new EadDaoLoc(href: "", label:"derivative2")
                EadDaoLoc der3=new EadDaoLoc(href: "", label:"derivative3")

                eadItem.setDaolocs([der2,der3])
                eadItem.setDaogrpId(digitalObjectID)
            }

            eadItem
        }

        return items
    }



    def generateCFields={EadCElement eadC, Node archDescElement, Node cElement, String repoId, String eadId, boolean isArchdesc ->
        if (cElement.@level) eadC.setLevel(cElement.@level)
        else eadC.setLevel("mid-level")

        def bioghistPars=archDescElement.bioghist.p*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setBioghistPars(bioghistPars)

        def custodHistPars=archDescElement.custodhist.p*.text().collect{
            new LanguagedValue(value:StringEscapeUtils.escapeXml(it))
        }
        eadC.setCustodHistPars(custodHistPars)

        def scopeContentPars=archDescElement.scopecontent.p*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setScopecontentPars(scopeContentPars)

        def accessPars=archDescElement.accessrestrict.p*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setAccessrestrictPars(accessPars)

        def relMaterials=cElement.relatedmaterial*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setRelatedmaterials(relMaterials)

        def sepMaterials=cElement.separatedmaterial*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setSeparatedmaterials sepMaterials

        def biblios=cElement.bibliography*.text().collect{
            new LanguagedValue(value: StringEscapeUtils.escapeXml(it))
        }
        eadC.setBibliographies(biblios)

        def accesses=cElement.controlaccess

        List accessList=accesses.collect{
            // The controlaccess text is escaped, but the corpname, persname and geogname values
            // below are stored unescaped.
            EadControlAccess controlAccess=new EadControlAccess(
                    controlaccess: StringEscapeUtils.escapeXml(it.text()))

            // Corporate names with role "auteur" are left out; persnames are all kept, and
            // geognames are kept only with type "lieu_evenement".
            controlAccess.setCorpNames(it.corpname.findAll({!(it.'@role'.equals("auteur"))})*.text().collect{new LanguagedValue(value: it)})
            controlAccess.setPersNames(it.persname*.text().collect{new LanguagedValue(value: it)})
            controlAccess.setGeognames(it.geogname.findAll({it.'@type'.equals("lieu_evenement")})*.text().collect{new LanguagedValue(value: it)})
            controlAccess
        }
        eadC.setControlAccesses(accessList)

        eadC.setEuropeanaType("IMAGE")
        eadC.setEuropeanaRights("Free Access - Rights Reserved")


        EadDaoLoc landingPage=new EadDaoLoc()
        if (!isArchdesc){
            // The component link adds a `c` parameter built from `eadId` and the node id. For
            // eadId "X" and id "c12" it gives `...?id=X&c=X_c12&qid=sdx_q24`.
            landingPage.setHref("http://odysseo.org/ead.html?id="+eadId+"&c="+eadId+"_"+cElement.'@id'+"&qid=sdx_q24" )
        }
        else{
            // The archdesc form links to the whole finding aid, with no component parameter.
            landingPage.setHref("http://odysseo.org/ead.html?id="+eadId+"&qid=sdx_q24")
        }
        landingPage.setLabel("landing_page")
        eadC.setLandingPage(landingPage)

        return eadC
    }

    /**
     * Reads only langmaterials labelled "Langue du texte" and returns one flat list of `Language`
     * objects with empty codes.
     */
    def getFlattenLanguagesFromLangmaterial={Node didNode ->

        List langMaterials=didNode.langmaterial?.findAll(){it.'@label'.equals("Langue du texte")}*.text()

        // a langmaterial may hold several languages separated by " ; " or " • "
        def outLangs=langMaterials.collect(){
            // Starts as the whole string, so text without a separator becomes a single language.
            String[] splitted=[it] as String[]
            if (it.contains(" ; "))splitted=it.split(" ; ")
            else if (it.contains(" • "))splitted=it.split(" • ")
            // " ; " is checked first, so "français ; arabe" gives two entries. A string containing
            // both separators is split only on " ; ".
            return splitted.collect(){
                new Language(code: "", text: it)
            }
        }

        def langmaterialsList=(outLangs.flatten())

        return langmaterialsList

    }

    def getLanguages={Node cNode->

        List langs=cNode.controlaccess?.subject?.findAll{it.'@source'.equals('liste-langue')}*.text()
        langs.collect{
            new Language(code:"",
            text: it)
        }
    }

    /**
     * Unlike `getLanguages`, this reads `did/langmaterial` text and puts each token in both code
     * and text.
     */
    def getItemLanguages = { Node cNode->
        def langs = cNode.did.langmaterial*.text()
        // fall back to the parent's languages, then to French
        if (!langs) {
            langs = cNode.parent().did.langmaterial*.text()
        }
        if (!langs) {
            // Used when neither the item nor its parent has any langmaterial text, so every item
            // gets at least one language.
            return [new Language(code: 'fra', text: 'fra')]
        }
        def tokenizedLanguages = langs.collect {
            // `tokenize` splits on each ';' or '•' character; each token is trimmed, so "fra ; ara"
            // gives "fra" and "ara".
            it.tokenize(";•")*.trim()
        }
        return tokenizedLanguages.flatten().collect {new Language(code: it, text: it)}
    }


    /**
     * Builds the descriptive block for a component from its own `did`, `odd` and `controlaccess`
     * children. Only the repository is read from `archDescElement`.
     */
    def generateDid={Node cElement, Node archDescElement, String repoId, List<EadOrigination> originationList->
        def eadDid

        def seriesId=cElement.did.unitid.find({
            // The call number is the unitid labelled "Référence", or null when there is none.
            it.'@label'.equals("Référence")
        })?.text()
        def languages=getLanguages(cElement)

        def physNode = cElement.did.physdesc?.find(){it.'@label'.equals("Description physique")}
        def physDesc=new EadPhysDesc(
                physdesc:StringEscapeUtils.escapeXml(physNode?.text()),
                genreforms:[new LanguagedValue(
                        value:StringEscapeUtils.escapeXml(physNode?.genreform?.find(){it.'@source'.equals("liste-typedocAC")}?.text()))])

        def notesList = cElement.odd?.findAll({it.'@type'.equals("commentaire") || it.'@type'.equals("information imprimerur")})?.p*.text().collect(){new LanguagedValue(value:StringEscapeUtils.escapeXml(it))}

        def oddsList = cElement.odd?.findAll({it.'@type'.equals("note isbd")})?.p*.text().collect(){new LanguagedValue(value:StringEscapeUtils.escapeXml(it))}

        List cUnitTitles = cElement.did.collect{
            // Produces one title per `did` child of the component.
            String titleValue = it.unittitle?.text()
            if (!titleValue) {
                // When the unittitle has no text of its own, the date nested inside it is used as
                // the title.
                titleValue = it.unittitle?.unitdate?.text()
            }
            // The date is read from the did-level unitdate, separately from the fallback title.
            new UnitTitle(title:titleValue, date:it.unitdate?.text())
        }

        eadDid=new EadDid(
                callNumber: seriesId,
                localId: cElement.@id,
                langmaterials:languages,
                repository:archDescElement.did.repository?.text(),
                originations:originationList,
                physicalDescriptions:[physDesc],
                unittitles:cUnitTitles,
                odds: oddsList,
                notes: notesList
        )

        return eadDid
    }

}
