/*
 * Holds, per module, a table from function name to the type codes of that function's arguments.
 * Position i of a list describes the same argument as position i of that function's name list in
 * Parametros, and for every function the two lists have the same length. The three maps are filled
 * once by the static block when the class loads. The getters hand out the maps themselves, so a
 * change made by one caller is seen by every other. A function name such as GetVersaoDLL can
 * appear in more than one module, because each module has its own map.
 */
package com.altania.e1.Servico;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The type codes of every function forwarded to the E1 service, in the order of Parametros: 3 for
 * int and 9 for String, as listed in getJSON.
 */
public final class Assinaturas
{
    /**
     * One map per module, keyed by the function name that the forwarding classes send.
     */
    private static final HashMap<String, ArrayList<Integer>> TERMICA = new HashMap<>();
    private static final HashMap<String, ArrayList<Integer>> ETIQUETA = new HashMap<>();
    private static final HashMap<String, ArrayList<Integer>> SAT = new HashMap<>();

    static
    {
        // Matches IAbreConexaoImpressora's order: tipo as an int, modelo and conexao as strings,
        // parametro as an int.
        TERMICA.put("AbreConexaoImpressora", lista(3, 9, 9, 3));
        // Functions without arguments get an empty list rather than being left out.
        TERMICA.put("FechaConexaoImpressora", lista());
        TERMICA.put("ImpressaoTexto", lista(9, 3, 3, 3));
        TERMICA.put("Corte", lista(3));
        TERMICA.put("ImpressaoQRCode", lista(9, 3, 3));
        TERMICA.put("ImpressaoCodigoBarras", lista(3, 9, 3, 3, 3));
        TERMICA.put("AvancaPapel", lista(3));
        TERMICA.put("StatusImpressora", lista(3));
        TERMICA.put("AbreGavetaAltania", lista());
        TERMICA.put("AbreGaveta", lista(3, 3, 3));
        TERMICA.put("InicializaImpressora", lista());
        TERMICA.put("DefinePosicao", lista(3));
        TERMICA.put("SinalSonoro", lista(3, 3, 3));
        TERMICA.put("ImprimeImagemMemoria", lista(9, 3));
        TERMICA.put("ImprimeXMLSAT", lista(9, 3));
        TERMICA.put("ImprimeXMLCancelamentoSAT", lista(9, 9, 3));
        TERMICA.put("ImprimeXMLNFCe", lista(9, 3, 9, 3));
        TERMICA.put("ModoPagina", lista());
        TERMICA.put("DirecaoImpressao", lista(3));
        TERMICA.put("DefineAreaImpressao", lista(3, 3, 3, 3));
        TERMICA.put("PosicaoImpressaoHorizontal", lista(3));
        TERMICA.put("PosicaoImpressaoVertical", lista(3));
        TERMICA.put("ImprimeModoPagina", lista());
        TERMICA.put("LimpaBufferModoPagina", lista());
        TERMICA.put("ImprimeMPeRetornaPadrao", lista());
        TERMICA.put("ModoPadrao", lista());
        TERMICA.put("GetVersaoDLL", lista());
        TERMICA.put("ImpressaoPDF417", lista(3, 3, 3, 3, 3, 3, 9));

        // The functions that take a connection, such as Imprime and Status, start with tipo,
        // modelo, conexao and param, hence the leading 3, 9, 9, 3.
        ETIQUETA.put("SetAlturaGap", lista(3, 9, 9, 3, 3));
        ETIQUETA.put("SetTipoTransferencia", lista(3, 9, 9, 3, 3));
        ETIQUETA.put("SetBaudrate", lista(3, 9, 9, 3, 3, 3, 3, 3));
        ETIQUETA.put("SetSymbolASD", lista(3, 9, 9, 3, 3));
        ETIQUETA.put("SetMedidas", lista(3));
        ETIQUETA.put("SetBackfeed", lista(3));
        ETIQUETA.put("SetPrintStPos", lista(3));
        ETIQUETA.put("SetSensor", lista(3));
        ETIQUETA.put("SetModoContinuo", lista(3));
        ETIQUETA.put("SetLength", lista(3));
        ETIQUETA.put("SetOffsetLinha", lista(3));
        ETIQUETA.put("SetOffsetColuna", lista(3));
        ETIQUETA.put("SetVelImpressao", lista(3));
        ETIQUETA.put("SetTamPixel", lista(3, 3));
        ETIQUETA.put("SetCalor", lista(3));
        ETIQUETA.put("SetQtde", lista(3));
        ETIQUETA.put("SetCortarZero", lista(3));
        ETIQUETA.put("SetLogicImgMode", lista(3));
        ETIQUETA.put("SetMirror", lista(3));
        // For example, GerarTexto(1, 2, 1, 1, 10, 20, "Exemplo E1") fits six ints followed by the
        // text.
        ETIQUETA.put("GerarTexto", lista(3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarTextoASD", lista(3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarTextoCourier", lista(3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarLinha", lista(3, 3, 3, 3));
        ETIQUETA.put("GerarBox", lista(3, 3, 3, 3, 3, 3));
        // The code string sits eighth, between ints, just before exibirStr.
        ETIQUETA.put("GerarBarCode1D", lista(3, 3, 3, 3, 3, 3, 3, 9, 3));
        ETIQUETA.put("GerarQRCodeAuto", lista(3, 3, 3, 3, 9));
        ETIQUETA.put("GerarQRCodeManual", lista(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarMaxiCode", lista(3, 3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarDataMatrix", lista(3, 3, 3, 3, 3, 3, 9));
        // The second-to-last entry, numLinData, has type 9, so it travels as a string like codigo.
        ETIQUETA.put("GerarDataBar", lista(3, 3, 3, 3, 3, 3, 3, 9, 9));
        ETIQUETA.put("GerarDataBarExpanded", lista(3, 3, 3, 3, 3, 3, 3, 9, 9));
        ETIQUETA.put("GerarPDF417", lista(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 9));
        ETIQUETA.put("GerarImagem", lista(3, 3, 9));
        ETIQUETA.put("Limpa", lista(3));
        ETIQUETA.put("Imprime", lista(3, 9, 9, 3));
        ETIQUETA.put("Reset", lista(3, 9, 9, 3));
        ETIQUETA.put("Status", lista(3, 9, 9, 3));
        ETIQUETA.put("StatusEPL", lista(3, 9, 9, 3));
        ETIQUETA.put("Feed", lista(3, 9, 9, 3));
        ETIQUETA.put("Teste", lista(3, 9, 9, 3));
        ETIQUETA.put("MemoryStatus", lista(3, 9, 9, 3, 3));
        ETIQUETA.put("LimpaMemoria", lista(3, 9, 9, 3));
        ETIQUETA.put("LimpaModulo", lista(3, 9, 9, 3, 3));
        ETIQUETA.put("EnviaImagem", lista(3, 9, 9, 3, 3, 3, 9, 9));
        ETIQUETA.put("ExcluiImagem", lista(3, 9, 9, 3, 3, 9));
        ETIQUETA.put("GetVersaoDLL", lista());
        ETIQUETA.put("DespejarArquivo", lista(3, 9, 9, 3, 9));

        // Follows VendaImpressaSAT's parameter order: tipoCP, param and nSessao are ints, while
        // modelo, conexao, codATV and dadosVenda are strings.
        SAT.put("VendaImpressaSAT", lista(3, 9, 9, 3, 3, 9, 9));
        SAT.put("CancelaVendaImpressaSAT", lista(3, 9, 9, 3, 9, 9));
        SAT.put("ConsultarStatusEspecifico", lista(3, 3, 9));
        SAT.put("CriaXMLCancelamentoSAT", lista(9, 9, 9));
        SAT.put("DecodificaBase64", lista(9));
        SAT.put("AtivarSAT", lista(3, 3, 9, 9, 3));
        SAT.put("EnviarDadosVenda", lista(3, 9, 9));
        SAT.put("CancelarUltimaVenda", lista(3, 9, 9, 9));
        SAT.put("ConsultarSat", lista(3));
        SAT.put("TesteFimAFim", lista(3, 9, 9));
        SAT.put("ConsultarStatusOperacional", lista(3, 9));
        SAT.put("ConsultarNumeroSessao", lista(3, 9, 3));
        SAT.put("ConsultarUltimaSessaoFiscal", lista(3, 9));
        SAT.put("ConfigurarInterfaceDeRede", lista(3, 9, 9));
        SAT.put("AssociarAssinatura", lista(3, 9, 9, 9));
        SAT.put("AtualizarSoftwareSAT", lista(3, 9));
        SAT.put("ExtrairLogs", lista(3, 9));
        SAT.put("BloquearSAT", lista(3, 9));
        SAT.put("DesbloquearSAT", lista(3, 9));
        SAT.put("TrocarCodigoDeAtivacao", lista(3, 9, 3, 9, 9));
        SAT.put("GetVersaoDLL", lista());
    }

    /**
     * Arrays.asList gives a fixed-size view; copying it into an ArrayList yields an independent,
     * resizable list.
     */
    private static ArrayList<Integer> lista(Integer... tipos)
    {
        return new ArrayList<>(Arrays.asList(tipos));
    }

    /**
     * Returns the map itself, not a copy.
     */
    public static HashMap<String, ArrayList<Integer>> getAssinaturasTermica()
    {
        return TERMICA;
    }

    public static HashMap<String, ArrayList<Integer>> getAssinaturasEtiqueta()
    {
        return ETIQUETA;
    }

    public static HashMap<String, ArrayList<Integer>> getAssinaturasSAT()
    {
        return SAT;
    }
}
