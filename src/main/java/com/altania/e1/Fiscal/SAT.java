/*
 * Turns each static method into one command for the E1 service under the SAT module. The method's
 * name becomes the function, and its arguments follow in declaration order, with ints written in
 * decimal. That order is the same as the function's names in Parametros and its type codes in
 * Assinaturas. All methods share enviar, the static Conexao and the static serviceResult, so
 * getServiceResult reports whichever call ran last, from any thread. The int a method returns
 * never carries the device's answer; the reply bytes stay in Conexao.getPrtData.
 */
package com.altania.e1.Fiscal;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Servico.ServicoE1;

import java.nio.charset.StandardCharsets;

/**
 * The SAT fiscal device as ServicoE1.SAT drives it: each call is forwarded to the E1 service under
 * module "SAT", and the reply waits the time that the wrapper set.
 */
public final class SAT
{
    /**
     * Conexao's state is static, so this instance writes and reads on whatever connection is open
     * at the time.
     */
    private static Conexao con = new Conexao();
    /**
     * Holds -9999 until the first call. After that it is 0 when a reply was read, Ler's negative
     * code when none came, or Escrever's code (0, -4 or -8) when nothing was sent.
     */
    private static int serviceResult = -9999;

    public static int VendaImpressaSAT(int tipoCP, String modelo, String conexao, int param, int nSessao, String codATV, String dadosVenda)
    {
        // For example, tipoCP 3 and param 9100 go out as "3" and "9100", on either side of the
        // strings modelo and conexao, matching the types 3, 9, 9, 3.
        return enviar("VendaImpressaSAT", Integer.toString(tipoCP), modelo, conexao, Integer.toString(param), Integer.toString(nSessao), codATV, dadosVenda);
    }

    public static int CancelaVendaImpressaSAT(int tipo, String modelo, String conexao, int param, String codAtivacao, String xmlRetornoVenda)
    {
        return enviar("CancelaVendaImpressaSAT", Integer.toString(tipo), modelo, conexao, Integer.toString(param), codAtivacao, xmlRetornoVenda);
    }

    public static int ConsultarStatusEspecifico(int indStatus, int numSessao, String codAtivacao)
    {
        return enviar("ConsultarStatusEspecifico", Integer.toString(indStatus), Integer.toString(numSessao), codAtivacao);
    }

    public static int CriaXMLCancelamentoSAT(String cnpjSH, String signAC, String numeroCFe)
    {
        return enviar("CriaXMLCancelamentoSAT", cnpjSH, signAC, numeroCFe);
    }

    public static int DecodificaBase64(String dados)
    {
        return enviar("DecodificaBase64", dados);
    }

    public static int AtivarSAT(int numSessao, int subComando, String codAtivacao, String cnpj, int cUF)
    {
        return enviar("AtivarSAT", Integer.toString(numSessao), Integer.toString(subComando), codAtivacao, cnpj, Integer.toString(cUF));
    }

    public static int EnviarDadosVenda(int numSessao, String codAtivacao, String dadosVenda)
    {
        return enviar("EnviarDadosVenda", Integer.toString(numSessao), codAtivacao, dadosVenda);
    }

    public static int CancelarUltimaVenda(int numSessao, String codAtivacao, String numeroCFe, String dadosCancelamento)
    {
        return enviar("CancelarUltimaVenda", Integer.toString(numSessao), codAtivacao, numeroCFe, dadosCancelamento);
    }

    /**
     * ConsultarSat(42) sends the function ConsultarSat with the single argument "42".
     */
    public static int ConsultarSat(int numSessao)
    {
        return enviar("ConsultarSat", Integer.toString(numSessao));
    }

    public static int TesteFimAFim(int numSessao, String codAtivacao, String dadosVenda)
    {
        return enviar("TesteFimAFim", Integer.toString(numSessao), codAtivacao, dadosVenda);
    }

    public static int ConsultarStatusOperacional(int numSessao, String codAtivacao)
    {
        return enviar("ConsultarStatusOperacional", Integer.toString(numSessao), codAtivacao);
    }

    public static int ConsultarNumeroSessao(int numSessao, String codAtivacao, int cNumeroDeSessao)
    {
        return enviar("ConsultarNumeroSessao", Integer.toString(numSessao), codAtivacao, Integer.toString(cNumeroDeSessao));
    }

    public static int ConsultarUltimaSessaoFiscal(int numSessao, String codAtivacao)
    {
        return enviar("ConsultarUltimaSessaoFiscal", Integer.toString(numSessao), codAtivacao);
    }

    public static int ConfigurarInterfaceDeRede(int numSessao, String codAtivacao, String dadosConfiguracao)
    {
        return enviar("ConfigurarInterfaceDeRede", Integer.toString(numSessao), codAtivacao, dadosConfiguracao);
    }

    public static int AssociarAssinatura(int numSessao, String codAtivacao, String cnpjSH, String assinaturaAC)
    {
        return enviar("AssociarAssinatura", Integer.toString(numSessao), codAtivacao, cnpjSH, assinaturaAC);
    }

    public static int AtualizarSoftwareSAT(int numSessao, String codAtivacao)
    {
        return enviar("AtualizarSoftwareSAT", Integer.toString(numSessao), codAtivacao);
    }

    public static int ExtrairLogs(int numSessao, String codAtivacao)
    {
        return enviar("ExtrairLogs", Integer.toString(numSessao), codAtivacao);
    }

    public static int BloquearSAT(int numSessao, String codAtivacao)
    {
        return enviar("BloquearSAT", Integer.toString(numSessao), codAtivacao);
    }

    public static int DesbloquearSAT(int numSessao, String codAtivacao)
    {
        return enviar("DesbloquearSAT", Integer.toString(numSessao), codAtivacao);
    }

    public static int TrocarCodigoDeAtivacao(int numSessao, String codAtivacao, int opcao, String novoCodigo, String confNovoCodigo)
    {
        return enviar("TrocarCodigoDeAtivacao", Integer.toString(numSessao), codAtivacao, Integer.toString(opcao), novoCodigo, confNovoCodigo);
    }

    public static int GetVersaoDLL()
    {
        // Sends the function with no arguments; all three modules list GetVersaoDLL with an empty
        // list.
        return enviar("GetVersaoDLL");
    }

    /**
     * Same forwarding as ImplementacaoTermica's: the outcome is kept for getServiceResult and -406
     * is returned.
     */
    private static int enviar(String funcao, String... args)
    {
        String comando;
        // The format is read on every call, so changing the command type takes effect from the
        // next command.
        if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
            comando = ServicoE1.getJSON(ServicoE1.MODULO_SAT, funcao, args);
        else
            comando = ServicoE1.getDelimitado(ServicoE1.MODULO_SAT, funcao, args);
        // ISO-8859-1 gives one byte per character, and characters outside Latin-1 are sent as '?'.
        int result = con.Escrever(comando.getBytes(StandardCharsets.ISO_8859_1));
        // A read follows only a write that sent at least one byte. With no open connection
        // Escrever gives -4, which is kept without reading.
        serviceResult = (result > 0) ? con.Ler(null) : result;
        return -406;
    }

    public static int getServiceResult()
    {
        return serviceResult;
    }
}
