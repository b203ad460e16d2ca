/*
 * Maps each I-prefixed method to the E1 service function of the same name without the I, under the
 * printer module. Int arguments are written as decimal strings, in declaration order. Unlike SAT,
 * the result field belongs to the instance, yet every instance still talks over Conexao's single
 * static connection. Each forwarding method returns -406 and leaves the outcome in serviceResult
 * and the reply bytes in Conexao.getPrtData. A caller has to check getServiceResult after each
 * call, before the next call overwrites it.
 */
package com.altania.e1.Impressora.Impressoras;

import android.content.Context;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Servico.ServicoE1;

import java.nio.charset.StandardCharsets;

/**
 * The thermal printer as ServicoE1.Termica drives it: each call is forwarded to the E1 service
 * under module "Impressor", as ImplementacaoEtiqueta forwards its calls while the service is open.
 */
public class ImplementacaoTermica
{
    /**
     * Only a handle on the shared static state; creating more ImplementacaoTermica objects does
     * not open more connections.
     */
    private Conexao con = new Conexao();
    /**
     * Starts at -9999 and is updated only by enviar.
     */
    private int serviceResult = -9999;

    /**
     * Asks the service to open the printer and sends only tipo, modelo, conexao and parametro. No
     * local connection is opened here.
     */
    public int IAbreConexaoImpressora(Context context, int tipo, String modelo, String conexao, int parametro)
    {
        return enviar("AbreConexaoImpressora", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
    }

    public int IFechaConexaoImpressora()
    {
        return enviar("FechaConexaoImpressora");
    }

    /**
     * For example, ("Ola", 0, 0, 1) sends ImpressaoTexto with "Ola", "0", "0", "1": text first, as
     * in its type list 9, 3, 3, 3.
     */
    public int IImpressaoTexto(String dados, int alinhamento, int stilo, int tamanho)
    {
        return enviar("ImpressaoTexto", dados, Integer.toString(alinhamento), Integer.toString(stilo), Integer.toString(tamanho));
    }

    public int ICorte(int avanco)
    {
        return enviar("Corte", Integer.toString(avanco));
    }

    public int IImpressaoQRCode(String dados, int tamanho, int nivelCorrecao)
    {
        return enviar("ImpressaoQRCode", dados, Integer.toString(tamanho), Integer.toString(nivelCorrecao));
    }

    public int IImpressaoCodigoBarras(int tipo, String dados, int altura, int largura, int HRI)
    {
        // tipo leads and the data string comes second, matching the types 3, 9, 3, 3, 3.
        return enviar("ImpressaoCodigoBarras", Integer.toString(tipo), dados, Integer.toString(altura), Integer.toString(largura), Integer.toString(HRI));
    }

    public int IAvancaPapel(int linhas)
    {
        return enviar("AvancaPapel", Integer.toString(linhas));
    }

    public int IStatusImpressora(int param)
    {
        return enviar("StatusImpressora", Integer.toString(param));
    }

    public int IAbreGavetaAltania()
    {
        return enviar("AbreGavetaAltania");
    }

    public int IAbreGaveta(int pino, int ti, int tf)
    {
        return enviar("AbreGaveta", Integer.toString(pino), Integer.toString(ti), Integer.toString(tf));
    }

    public int IInicializaImpressora()
    {
        return enviar("InicializaImpressora");
    }

    public int IDefinePosicao(int posicao)
    {
        return enviar("DefinePosicao", Integer.toString(posicao));
    }

    public int ISinalSonoro(int qtd, int tempoInicio, int tempoFim)
    {
        return enviar("SinalSonoro", Integer.toString(qtd), Integer.toString(tempoInicio), Integer.toString(tempoFim));
    }

    public int IImprimeImagemMemoria(String key, int scala)
    {
        // Sends the key string, then the scale as text.
        return enviar("ImprimeImagemMemoria", key, Integer.toString(scala));
    }

    public int IImprimeXMLSAT(String dados, int param)
    {
        return enviar("ImprimeXMLSAT", dados, Integer.toString(param));
    }

    public int IImprimeXMLCancelamentoSAT(String dados, String assQRCode, int param)
    {
        return enviar("ImprimeXMLCancelamentoSAT", dados, assQRCode, Integer.toString(param));
    }

    public int IImprimeXMLNFCe(String dados, int indexcsc, String csc, int param)
    {
        // The XML and csc strings alternate with the two ints, in the order 9, 3, 9, 3.
        return enviar("ImprimeXMLNFCe", dados, Integer.toString(indexcsc), csc, Integer.toString(param));
    }

    public int IModoPagina()
    {
        return enviar("ModoPagina");
    }

    public int IDirecaoImpressao(int direcao)
    {
        return enviar("DirecaoImpressao", Integer.toString(direcao));
    }

    public int IDefineAreaImpressao(int oHorizontal, int oVertical, int dHorizontal, int dVertical)
    {
        return enviar("DefineAreaImpressao", Integer.toString(oHorizontal), Integer.toString(oVertical), Integer.toString(dHorizontal), Integer.toString(dVertical));
    }

    public int IPosicaoImpressaoHorizontal(int nLnH)
    {
        // Both position methods send their value under the same parameter name, nLnH.
        return enviar("PosicaoImpressaoHorizontal", Integer.toString(nLnH));
    }

    public int IPosicaoImpressaoVertical(int nLnH)
    {
        return enviar("PosicaoImpressaoVertical", Integer.toString(nLnH));
    }

    public int IImprimeModoPagina()
    {
        return enviar("ImprimeModoPagina");
    }

    public int ILimpaBufferModoPagina()
    {
        return enviar("LimpaBufferModoPagina");
    }

    public int IImprimeMPeRetornaPadrao()
    {
        return enviar("ImprimeMPeRetornaPadrao");
    }

    public int IModoPadrao()
    {
        return enviar("ModoPadrao");
    }

    public int IGetVersaoDLL()
    {
        return enviar("GetVersaoDLL");
    }

    public int IImpressaoPDF417(int numCols, int numRows, int width, int height, int errCorLvl, int options, String dados)
    {
        // Six ints come first and the data string last.
        return enviar("ImpressaoPDF417", Integer.toString(numCols), Integer.toString(numRows), Integer.toString(width), Integer.toString(height), Integer.toString(errCorLvl), Integer.toString(options), dados);
    }

    /**
     * Sends the command in the format GetTipoComando gives and keeps the reply's read result, or
     * the write's own code when nothing was written, for getServiceResult. Always returns -406.
     */
    private int enviar(String funcao, String... args)
    {
        String comando;
        // Checked on every call, so switching the format applies to the next command.
        if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
            comando = ServicoE1.getJSON(ServicoE1.MODULO_IMPRESSOR, funcao, args);
        else
            comando = ServicoE1.getDelimitado(ServicoE1.MODULO_IMPRESSOR, funcao, args);
        // One byte per character in ISO-8859-1; characters outside it go out as '?'.
        int result = con.Escrever(comando.getBytes(StandardCharsets.ISO_8859_1));
        // A read follows only when Escrever reports bytes sent. For example, with nothing open the
        // -4 is stored and no read is tried.
        serviceResult = (result > 0) ? con.Ler(null) : result;
        return -406;
    }

    public int getServiceResult()
    {
        return serviceResult;
    }
}
