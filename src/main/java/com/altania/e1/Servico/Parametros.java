/*
 * Holds, per module, a table from function name to the ordered names of its arguments, paired
 * position by position with the type codes that Assinaturas keeps under the same function name. A
 * command's arguments reach enviar as a plain string array, so these lists are what give each
 * value its key: the i-th value passed to a forwarding call takes the i-th name here. Like
 * Assinaturas, the maps are filled once in a static block and handed out as the live objects.
 * Their content and order are therefore shared by every caller.
 */
package com.altania.e1.Servico;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The parameter names of every function forwarded to the E1 service, in order, as ServicoE1's
 * wrappers name them. getJSON uses them as the keys of a command's parameters.
 */
public final class Parametros
{
    /**
     * Keyed by the same function names as Assinaturas' TERMICA map, which are the names the
     * thermal wrapper sends.
     */
    private static final HashMap<String, ArrayList<String>> TERMICA = new HashMap<>();
    private static final HashMap<String, ArrayList<String>> ETIQUETA = new HashMap<>();
    private static final HashMap<String, ArrayList<String>> SAT = new HashMap<>();

    static
    {
        // The names match IAbreConexaoImpressora's tipo, modelo, conexao and parametro, in that
        // order.
        TERMICA.put("AbreConexaoImpressora", lista("tipo", "modelo", "conexao", "parametro"));
        TERMICA.put("FechaConexaoImpressora", lista());
        // With ("Ola", 0, 0, 1) the pairs are dados "Ola", alinhamento "0", stilo "0" and tamanho
        // "1", with types 9, 3, 3, 3.
        TERMICA.put("ImpressaoTexto", lista("dados", "alinhamento", "stilo", "tamanho"));
        TERMICA.put("Corte", lista("avanco"));
        TERMICA.put("ImpressaoQRCode", lista("dados", "tamanho", "nivelCorrecao"));
        TERMICA.put("ImpressaoCodigoBarras", lista("tipo", "dados", "altura", "largura", "HRI"));
        TERMICA.put("AvancaPapel", lista("linhas"));
        TERMICA.put("StatusImpressora", lista("param"));
        TERMICA.put("AbreGavetaAltania", lista());
        TERMICA.put("AbreGaveta", lista("pino", "ti", "tf"));
        TERMICA.put("InicializaImpressora", lista());
        TERMICA.put("DefinePosicao", lista("posicao"));
        TERMICA.put("SinalSonoro", lista("qtd", "tempoInicio", "tempoFim"));
        // The names copy the wrapper's parameter names exactly, key and scala included.
        TERMICA.put("ImprimeImagemMemoria", lista("key", "scala"));
        TERMICA.put("ImprimeXMLSAT", lista("dados", "param"));
        TERMICA.put("ImprimeXMLCancelamentoSAT", lista("dados", "assQRCode", "param"));
        TERMICA.put("ImprimeXMLNFCe", lista("dados", "indexcsc", "csc", "param"));
        TERMICA.put("ModoPagina", lista());
        TERMICA.put("DirecaoImpressao", lista("direcao"));
        TERMICA.put("DefineAreaImpressao", lista("oHorizontal", "oVertical", "dHorizontal", "dVertical"));
        // Both position functions use nLnH, so only the function name tells them apart.
        TERMICA.put("PosicaoImpressaoHorizontal", lista("nLnH"));
        TERMICA.put("PosicaoImpressaoVertical", lista("nLnH"));
        TERMICA.put("ImprimeModoPagina", lista());
        TERMICA.put("LimpaBufferModoPagina", lista());
        TERMICA.put("ImprimeMPeRetornaPadrao", lista());
        TERMICA.put("ModoPadrao", lista());
        TERMICA.put("GetVersaoDLL", lista());
        TERMICA.put("ImpressaoPDF417", lista("numCols", "numRows", "width", "height", "errCorLvl", "options", "dados"));

        // Label functions that take a connection list tipo, modelo, conexao and param first, then
        // their own setting.
        ETIQUETA.put("SetAlturaGap", lista("tipo", "modelo", "conexao", "param", "altura"));
        ETIQUETA.put("SetTipoTransferencia", lista("tipo", "modelo", "conexao", "param", "transferencia"));
        ETIQUETA.put("SetBaudrate", lista("tipo", "modelo", "conexao", "param", "baudrate", "dataLength", "parity", "stopBit"));
        ETIQUETA.put("SetSymbolASD", lista("tipo", "modelo", "conexao", "param", "symbol"));
        ETIQUETA.put("SetMedidas", lista("medida"));
        ETIQUETA.put("SetBackfeed", lista("backfeed"));
        ETIQUETA.put("SetPrintStPos", lista("printStPos"));
        ETIQUETA.put("SetSensor", lista("sensor"));
        ETIQUETA.put("SetModoContinuo", lista("modoContinuo"));
        ETIQUETA.put("SetLength", lista("length"));
        ETIQUETA.put("SetOffsetLinha", lista("offsetLinha"));
        ETIQUETA.put("SetOffsetColuna", lista("offsetColuna"));
        ETIQUETA.put("SetVelImpressao", lista("velImpressao"));
        ETIQUETA.put("SetTamPixel", lista("largura", "altura"));
        ETIQUETA.put("SetCalor", lista("calor"));
        ETIQUETA.put("SetQtde", lista("qtde"));
        ETIQUETA.put("SetCortarZero", lista("cortarZero"));
        ETIQUETA.put("SetLogicImgMode", lista("logicImgMode"));
        ETIQUETA.put("SetMirror", lista("mirror"));
        // GerarTexto(1, 2, 1, 1, 10, 20, "Exemplo E1") pairs as rotacao 1, fonte 2, multH 1, multV
        // 1, coordY 10, coordX 20 and texto "Exemplo E1"; Y is given before X.
        ETIQUETA.put("GerarTexto", lista("rotacao", "fonte", "multH", "multV", "coordY", "coordX", "texto"));
        // Same layout as GerarTexto, except that tamanho here, and symbol in the Courier form,
        // take the second slot.
        ETIQUETA.put("GerarTextoASD", lista("rotacao", "tamanho", "multH", "multV", "coordY", "coordX", "texto"));
        ETIQUETA.put("GerarTextoCourier", lista("rotacao", "symbol", "multH", "multV", "coordY", "coordX", "texto"));
        ETIQUETA.put("GerarLinha", lista("coordY", "coordX", "comprimento", "altura"));
        ETIQUETA.put("GerarBox", lista("coordY", "coordX", "comprimento", "altura", "grosBordasH", "grosBordasV"));
        // GerarBarCode1D(1, 0, 3, 1, 50, 40, 20, "E1 123", 1) pairs as rotacao 1, tipo 0,
        // largBarrasL 3, largBarrasE 1, altura 50, coordY 40, coordX 20, codigo "E1 123" and
        // exibirStr 1.
        ETIQUETA.put("GerarBarCode1D", lista("rotacao", "tipo", "largBarrasL", "largBarrasE", "altura", "coordY", "coordX", "codigo", "exibirStr"));
        // GerarQRCodeAuto(1, 4, 120, 20, "Exemplo E1") gives rotacao 1, mult 4, coordY 120, coordX
        // 20 and codigo "Exemplo E1".
        ETIQUETA.put("GerarQRCodeAuto", lista("rotacao", "mult", "coordY", "coordX", "codigo"));
        ETIQUETA.put("GerarQRCodeManual", lista("rotacao", "mult", "coordY", "coordX", "numModelo", "nvlCorErro", "numMascara", "input", "inputConfig", "numChars8bit", "codigo"));
        ETIQUETA.put("GerarMaxiCode", lista("rotacao", "coordY", "coordX", "priZip", "secZip", "country", "serClass", "codigo"));
        ETIQUETA.put("GerarDataMatrix", lista("rotacao", "mult", "coordY", "coordX", "rows", "columns", "codigo"));
        ETIQUETA.put("GerarDataBar", lista("rotacao", "barRatio", "altura", "coordY", "coordX", "tipo", "pxMult", "numLinData", "codigo"));
        ETIQUETA.put("GerarDataBarExpanded", lista("rotacao", "barRatio", "altura", "coordY", "coordX", "pxMult", "segsRow", "alphanumeric", "codigo"));
        ETIQUETA.put("GerarPDF417", lista("rotacao", "multH", "multV", "coordY", "coordX", "tipo", "secLevel", "aspRatio", "rowNum", "colNum", "codigo"));
        ETIQUETA.put("GerarImagem", lista("coordY", "coordX", "nome"));
        ETIQUETA.put("Limpa", lista("keepProps"));
        // Exemplo's Imprime(3, "L42PRO", endereco, portaImpressora) lines up as tipo, modelo,
        // conexao and param.
        ETIQUETA.put("Imprime", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("Reset", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("Status", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("StatusEPL", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("Feed", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("Teste", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("MemoryStatus", lista("tipo", "modelo", "conexao", "param", "tipoDados"));
        ETIQUETA.put("LimpaMemoria", lista("tipo", "modelo", "conexao", "param"));
        ETIQUETA.put("LimpaModulo", lista("tipo", "modelo", "conexao", "param", "modulo"));
        // The connection fields and modulo are followed by formato, nome and arquivo; the types 3,
        // 9, 9, 3, 3, 3, 9, 9 make formato an int.
        ETIQUETA.put("EnviaImagem", lista("tipo", "modelo", "conexao", "param", "modulo", "formato", "nome", "arquivo"));
        ETIQUETA.put("ExcluiImagem", lista("tipo", "modelo", "conexao", "param", "modulo", "nome"));
        ETIQUETA.put("GetVersaoDLL", lista());
        ETIQUETA.put("DespejarArquivo", lista("tipo", "modelo", "conexao", "param", "caminho"));

        // Matches VendaImpressaSAT's parameters one for one, so the int arguments, once turned
        // into text, still land under their own names.
        SAT.put("VendaImpressaSAT", lista("tipoCP", "modelo", "conexao", "param", "nSessao", "codATV", "dadosVenda"));
        SAT.put("CancelaVendaImpressaSAT", lista("tipo", "modelo", "conexao", "param", "codAtivacao", "xmlRetornoVenda"));
        SAT.put("ConsultarStatusEspecifico", lista("indStatus", "numSessao", "codAtivacao"));
        SAT.put("CriaXMLCancelamentoSAT", lista("cnpjSH", "signAC", "numeroCFe"));
        SAT.put("DecodificaBase64", lista("dados"));
        SAT.put("AtivarSAT", lista("numSessao", "subComando", "codAtivacao", "cnpj", "cUF"));
        SAT.put("EnviarDadosVenda", lista("numSessao", "codAtivacao", "dadosVenda"));
        SAT.put("CancelarUltimaVenda", lista("numSessao", "codAtivacao", "numeroCFe", "dadosCancelamento"));
        SAT.put("ConsultarSat", lista("numSessao"));
        SAT.put("TesteFimAFim", lista("numSessao", "codAtivacao", "dadosVenda"));
        SAT.put("ConsultarStatusOperacional", lista("numSessao", "codAtivacao"));
        SAT.put("ConsultarNumeroSessao", lista("numSessao", "codAtivacao", "cNumeroDeSessao"));
        SAT.put("ConsultarUltimaSessaoFiscal", lista("numSessao", "codAtivacao"));
        SAT.put("ConfigurarInterfaceDeRede", lista("numSessao", "codAtivacao", "dadosConfiguracao"));
        SAT.put("AssociarAssinatura", lista("numSessao", "codAtivacao", "cnpjSH", "assinaturaAC"));
        SAT.put("AtualizarSoftwareSAT", lista("numSessao", "codAtivacao"));
        SAT.put("ExtrairLogs", lista("numSessao", "codAtivacao"));
        SAT.put("BloquearSAT", lista("numSessao", "codAtivacao"));
        SAT.put("DesbloquearSAT", lista("numSessao", "codAtivacao"));
        // novoCodigo and confNovoCodigo come after the int opcao, matching the types 3, 9, 3, 9,
        // 9.
        SAT.put("TrocarCodigoDeAtivacao", lista("numSessao", "codAtivacao", "opcao", "novoCodigo", "confNovoCodigo"));
        SAT.put("GetVersaoDLL", lista());
    }

    /**
     * Copies the varargs into a resizable list that is independent of the array.
     */
    private static ArrayList<String> lista(String... nomes)
    {
        return new ArrayList<>(Arrays.asList(nomes));
    }

    /**
     * Returns the live map, so a caller that changes it changes every later lookup.
     */
    public static HashMap<String, ArrayList<String>> getParametrosTermica()
    {
        return TERMICA;
    }

    public static HashMap<String, ArrayList<String>> getParametrosEtiqueta()
    {
        return ETIQUETA;
    }

    public static HashMap<String, ArrayList<String>> getParametrosSAT()
    {
        return SAT;
    }
}
